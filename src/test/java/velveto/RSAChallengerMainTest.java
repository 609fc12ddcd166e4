/*
 * Drives the real application window end to end: each test opens a fresh window through
 * RSAChallengerMain.start on the JavaFX thread, then clicks buttons, types into fields and reads
 * back labels, text areas and the "Information" dialogs that come up. Every access to the scene
 * graph goes through onFx, which queues the query on the FX thread and blocks for up to ten
 * seconds. await repeats such a query every 20 ms until it returns something non-null. Button
 * clicks are queued with runLater and not awaited, so the test thread can go on to close a dialog
 * the click opens.
 */
package velveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import velveto.gui.NumericTextField;

/**
 * treibt das echte Fenster, wie RSAChallengerMain.start es aufbaut
 */
class RSAChallengerMainTest {

	/**
	 * The main window of the current test, replaced in openWindow before each test.
	 */
	private Stage stage;

	@BeforeAll
	static void startToolkit() {
		// Without this, hiding every window in closeWindows would end the toolkit, and later tests
		// could no longer open windows.
		Platform.setImplicitExit(false);
		try {
			// startup may run only once per JVM; a second call throws IllegalStateException, which
			// is swallowed so several test classes can share one toolkit.
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
			// Toolkit läuft schon
		}
	}

	@BeforeEach
	void openWindow() throws Exception {
		stage = onFx(() -> {
			Stage s = new Stage();
			// start builds and shows a Stage, so it has to run on the FX thread.
			new RSAChallengerMain().start(s);
			return s;
		});
	}

	@AfterEach
	void closeWindows() throws Exception {
		onFx(() -> {
			// The copy is needed because hiding a window removes it from getWindows, which would
			// change the list while forEach walks it.
			new ArrayList<>(Window.getWindows()).forEach(Window::hide);
			return null;
		});
	}

	@Test
	void menuOpensReadmeAndAbout() throws Exception {
		TextArea readme = openFromMenu("Readme");
		assertTrue(readme.getText().contains("RSA-Kryptosystems"));
		assertFalse(readme.isEditable());
		assertTrue(openFromMenu("About").getText().startsWith("ITS-RSA-Challenger v1.0"));
	}

	@Test
	void generatesPuzzle() throws Exception {
		String e = generate();
		assertTrue(e.matches("[357]"), e);
		assertTrue(nShown().signum() > 0);
		// Takes the first read-only text area; line one holds the cipher numbers joined by ", ",
		// line two one capital letter per number, each followed by a space.
		String[] lines = ((TextArea) find(".text-area", n -> !((TextArea) n).isEditable()))
				.getText().split("\n");
		assertTrue(lines[0].matches("\\d+(, \\d+)*"), lines[0]);
		assertTrue(lines[1].matches("([A-Z] )+"), lines[1]);
		assertEquals(lines[0].split(", ").length, lines[1].trim().split(" ").length);

		// 181 und 191: phi(n) = 34200 teilt sich mit e = 3 und e = 5, nur e = 7 passt
		interval("180", "191");
		fire("1. Generiere Chiffre + Public Key");
		// 181 · 191 = 34571, so the wait ends once n for exactly these primes is shown, and e is
		// read only then.
		assertEquals("7", await(() -> find(".label", n -> ((Label) n).getText().equals("34571")) == null
				? null : eField().getText()));
	}

	@Test
	void generateRejectsBadIntervals() throws Exception {
		// der Buchstabe wird nicht angenommen, so bleibt 10..5 stehen
		assertRejected("1a0", "5", "Ungültige Eingabe");
		assertRejected("3", "13", "Bitte Range vergrößern");
		assertRejected("2", "200", "Out of Range ");
		assertRejected("", "200", "Ungültiger Bereich - bitte Eingabe überprüfen");
		// 29 und 31: phi(n) = 840 teilt sich mit 3, 5 und 7; 114..125 hält keine Primzahl
		assertRejected("24", "35", "Bitte Range vergrößern");
		assertRejected("114", "125", "Bitte Range vergrößern");
	}

	@Test
	void checkJudgesPlaintext() throws Exception {
		fire("2. Plaintext prüfen");
		assertEquals("Noch kein Ciphertext generiert", ((Label) closeDialog(".label")).getText());

		BigInteger e = new BigInteger(generate());
		String answer = checkWith("falsch");
		Matcher m = Pattern.compile("Lösung falsch \nPlaintext= ([A-Z]+)\np= (\\d+)\nq= (\\d+)\nd= (\\d+)")
				.matcher(answer);
		assertTrue(m.matches(), answer);
		BigInteger p = new BigInteger(m.group(2)), q = new BigInteger(m.group(3));
		assertEquals(nShown(), p.multiply(q));
		BigInteger phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
		assertEquals(BigInteger.ONE, e.multiply(new BigInteger(m.group(4))).mod(phi));

		assertEquals("Lösung korrekt", checkWith(m.group(1)));
	}

	private TextArea openFromMenu(String text) throws Exception {
		MenuBar bar = (MenuBar) stage.getScene().getRoot().lookup(".menu-bar");
		MenuItem item = bar.getMenus().get(0).getItems().stream()
				.filter(i -> i.getText().equals(text)).findFirst().get();
		Platform.runLater(item::fire);
		return (TextArea) closeDialog(".text-area");
	}

	/**
	 * A rejection must come as an Information dialog with exactly this label text and must leave
	 * the e field empty, so no puzzle was produced.
	 */
	private void assertRejected(String von, String bis, String message) throws Exception {
		interval(von, bis);
		fire("1. Generiere Chiffre + Public Key");
		assertEquals(message, ((Label) closeDialog(".label")).getText());
		assertEquals("", onFx(() -> eField().getText()));
	}

	private void interval(String von, String bis) throws Exception {
		onFx(() -> {
			// The two numeric input fields are told apart by their prompt texts, "3" for von and
			// "200" for bis.
			type(field(f -> "3".equals(f.getPromptText())), von);
			type(field(f -> "200".equals(f.getPromptText())), bis);
			return null;
		});
	}

	/** tippt den Plaintext ein, prüft und liefert die Antwort der Ausgabe */
	private String checkWith(String plain) throws Exception {
		onFx(() -> {
			// The plaintext field is found as the first text field that is not a NumericTextField.
			type((TextField) find(".text-field", n -> !(n instanceof NumericTextField)), plain);
			return null;
		});
		fire("2. Plaintext prüfen");
		return await(() -> {
			// The verdict is the text area whose text starts with "Lösung"; until the check has
			// run there is none, and await keeps polling.
			TextArea out = (TextArea) find(".text-area", n -> ((TextArea) n).getText().startsWith("Lösung"));
			return out == null ? null : out.getText();
		});
	}

	/** Zeichen für Zeichen, wie beim Tippen */
	private static void type(TextInputControl field, String text) {
		// replaceSelection goes through replaceText, so NumericTextField drops each non-digit on
		// its own; "1a0" ends up as "10".
		field.clear();
		for (char c : text.toCharArray()) {
			field.replaceSelection(String.valueOf(c));
		}
	}

	private BigInteger nShown() throws Exception {
		// n is read from the first label whose whole text is digits.
		return onFx(() -> new BigInteger(((Label) find(".label",
				n -> ((Label) n).getText().matches("\\d+"))).getText()));
	}

	private void fire(String text) throws Exception {
		Button button = (Button) onFx(() -> find(".button", n -> ((Button) n).getText().equals(text)));
		Platform.runLater(button::fire);
	}

	/** wartet auf den Dialog "Information", schließt ihn über OK und liefert seinen Text-Knoten */
	private Node closeDialog(String selector) throws Exception {
		return await(() -> {
			for (Window w : Window.getWindows()) {
				// The dialog is recognised by its title, and the main stage is skipped so that it
				// is never closed here.
				if (w != stage && w instanceof Stage && "Information".equals(((Stage) w).getTitle())) {
					Parent root = w.getScene().getRoot();
					((Button) root.lookup(".button")).fire();
					return root.lookup(selector);
				}
			}
			return null;
		});
	}

	private NumericTextField field(Predicate<NumericTextField> which) {
		return (NumericTextField) find(".text-field",
				n -> n instanceof NumericTextField && which.test((NumericTextField) n));
	}

	private Node find(String selector, Predicate<Node> which) {
		return stage.getScene().getRoot().lookupAll(selector).stream().filter(which)
				.findFirst().orElse(null);
	}

	/** erzeugt ein Rätsel und liefert das angezeigte e */
	private String generate() throws Exception {
		fire("1. Generiere Chiffre + Public Key");
		return await(() -> eField().getText().isEmpty() ? null : eField().getText());
	}

	/** e ist das einzige nicht editierbare Zahlenfeld */
	private NumericTextField eField() {
		return field(f -> !f.isEditable());
	}

	/** wartet begrenzt, bis die Abfrage auf dem FX-Thread etwas liefert */
	private static <T> T await(Callable<T> query) throws Exception {
		// Ten seconds in total; on timeout fail throws, so its return value is never used.
		long end = System.currentTimeMillis() + 10_000;
		while (System.currentTimeMillis() < end) {
			T value = onFx(query);
			if (value != null) {
				return value;
			}
			Thread.sleep(20);
		}
		return fail("Zeitüberschreitung");
	}

	private static <T> T onFx(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		// get blocks the caller, so onFx must never be called on the FX thread itself: the queued
		// task could not run before the caller returns and would only end by timing out.
		return task.get(10, TimeUnit.SECONDS);
	}
}
