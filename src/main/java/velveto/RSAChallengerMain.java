/*
 * Runs a JavaFX window in which the user picks an interval for two primes and gets an RSA puzzle
 * to solve: the public n and e, and a ciphertext of a hidden word. Pressing generate starts a
 * worker thread. That thread checks the interval, draws a word, an exponent and a prime pair,
 * builds an RSA object, encrypts, and posts the results back to the UI thread. Pressing check
 * compares the typed plaintext with the hidden word in that shared RSA object. The fields rsa and
 * t carry state between the two buttons: the latest puzzle and the thread that builds it.
 */
package velveto;

import java.math.BigInteger;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import velveto.etc.PrimGenerator;
import velveto.etc.RSA;
import velveto.etc.Wordfile;
import velveto.gui.Dialog;
import velveto.gui.NumericTextField;

public class RSAChallengerMain extends Application {

	/**
	 * Latest puzzle, replaced only when a generation succeeds; it stays null until then, and
	 * check() refuses to run while it is null.
	 */
	private RSA rsa;
	/**
	 * Worker thread of the last generate press, kept so that the next press can interrupt it
	 * before starting a new one.
	 */
	private Thread t;

	private VBox root;
	private GridPane row;
	private Insets insets;
	private HBox v0, v1, v2, v3, v4, v5, v6;
	private TextArea output, ciphervalue;
	private NumericTextField pvonvalue, qbisvalue, evalue, pergvalue,
			qergvalue, dergvalue;
	private TextField plainvalue;
	private Label pqinterval, pvon, qbis, qmax, n, nvalue, e, codierung,
			codtext, cipher, strich, plain, perg, plainbez, qerg, derg, name;

	private Button generate, check;

	@Override
	public void start(Stage primaryStage) throws Exception {
		// Must be set before initLabels, which uses it as padding for most rows.
		insets = new Insets(10);
		root = new VBox();
		// Call order matters: the menu bar becomes the top child of root, and initLabels creates
		// the grid that initTextFields adds into.
		initMenu();
		initLabels();
		initTextFields();
		// Window size is fixed by equal min and max bounds, so the layout never reflows.
		primaryStage.setScene(new Scene(root, 700, 750));
		primaryStage.setResizable(false);
		primaryStage.setMinHeight(750);
		primaryStage.setMaxHeight(750);
		primaryStage.setMinWidth(700);
		primaryStage.setMaxWidth(700);
		primaryStage.setTitle("ITS-RSA-Challenger");
		primaryStage.show();
	}

	/**
	 * erstellt das Menü der Anwendung
	 */
	private void initMenu() {
		// Menu Anlegen
		MenuBar menuBar = new MenuBar();
		Menu menu = new Menu("Menu");

		MenuItem menureadme = new MenuItem("Readme");
		menureadme.setOnAction(event -> {
			Dialog.showReadmeDialog();
		});
		MenuItem menuabout = new MenuItem("About");
		menuabout.setOnAction(event -> {
			Dialog.showInfoDialog();
		});
		menu.getItems().addAll(menureadme, menuabout);
		menuBar.getMenus().add(menu);
		root.getChildren().add(menuBar);
	}

	/**
	 * initialisiert die Textfelder
	 */
	private void initTextFields() {
		// Edittextfelderanlegen und bestuecken
		pvonvalue = new NumericTextField();
		pvonvalue.setPromptText("3");
		pvonvalue.setText("3");
		// Placed in column 2 under the "von" label; the default values 3 and 200 are the limits
		// that generateC accepts.
		row.add(pvonvalue, 2, 1);

		qbisvalue = new NumericTextField();
		qbisvalue.setPromptText("200");
		qbisvalue.setText("200");
		row.add(qbisvalue, 3, 1);
	}

	/**
	 * initialisiert die Labels und Buttons
	 */
	public void initLabels() {
		// Layout rows und verteilen von value/label
		row = new GridPane();
		row.setHgap(10);
		row.setVgap(10);
		pvon = new Label("von :");
		qbis = new Label("bis:");
		row.add(pvon, 2, 0);
		row.add(qbis, 3, 0);

		pqinterval = new Label("Intervall für p,q : ");
		pqinterval.setPadding(insets);
		row.add(pqinterval, 0, 1);

		// States the three rules that generateC enforces before drawing primes.
		qmax = new Label("(min = 3, max = 200, abstandmin= 10)");
		qmax.setPadding(insets);
		row.add(qmax, 0, 2);

		root.getChildren().add(row);

		// HBox anlegen und bestuecken
		n = new Label("n = ");
		nvalue = new Label("");
		v0 = new HBox();
		v0.setPadding(insets);
		v0.getChildren().addAll(n, nvalue);
		root.getChildren().add(v0);

		e = new Label("e = ");
		evalue = new NumericTextField();
		// Read-only because the chosen exponent is shown here, not entered.
		evalue.setEditable(false);
		v1 = new HBox();
		v1.setPadding(insets);
		v1.getChildren().addAll(e, evalue);
		root.getChildren().add(v1);

		v6 = new HBox();
		v6.setPadding(insets);
		codierung = new Label("Codierung Alphabet:");
		codierung.setPadding(insets);
		// Matches RSA.encrypt with offset 5: 'a' (0) becomes 5 and 'z' (25) becomes 30.
		codtext = new Label(
				"A    B     C    D   E    F    G    H    I     J    K    L    M \n"
						+ "5     6    7     8   9    10  11  12  13  14  15  16  17 \n"
						+ "N    O    P    Q   R    S    T    U    V   W   X    Y    Z \n"
						+ "18  19   20  21  22  23  24  25  26  27  28  29  30");
		v6.getChildren().addAll(codierung, codtext);

		// HBox anlegen und bestuecken
		generate = new Button("1. Generiere Chiffre + Public Key");
		generate.setOnAction(event -> {
			generateC();
		});
		v5 = new HBox();
		v5.setPadding(insets);
		v5.getChildren().add(generate);
		root.getChildren().addAll(v6, v5);

		cipher = new Label("Ciphertext: ");
		ciphervalue = new TextArea();
		ciphervalue.setMinSize(500, 50);
		ciphervalue.setMaxSize(500, 50);
		ciphervalue.setEditable(false);
		strich = new Label(
				"-----------------------------------------------------------------------");
		strich.setFont(new Font(20));
		v2 = new HBox();
		v2.setPadding(insets);
		v2.getChildren().addAll(cipher, ciphervalue);
		root.getChildren().addAll(v2, strich);

		plain = new Label("Plaintext:    ");
		plainvalue = new TextField();
		plainbez = new Label("(Großbuchtstaben, direkt hintereinander)");
		v3 = new HBox();
		v3.setPadding(insets);
		v3.getChildren().addAll(plain, plainvalue, plainbez);
		root.getChildren().add(v3);

		check = new Button("2. Plaintext prüfen");
		check.setOnAction(event -> {
			check();
		});
		v4 = new HBox();
		v4.setPadding(insets);
		v4.getChildren().add(check);
		root.getChildren().add(v4);

		output = new TextArea();
		// Hidden until check() shows a verdict; generateC hides it again so an old verdict never
		// stands next to a new puzzle.
		output.setVisible(false);
		output.setMinSize(300, 100);
		output.setMaxSize(300, 100);
		root.getChildren().add(output);

	}

	/**
	 * generiert das Rätsel
	 */
	public void generateC() {

		// The old worker notices the interrupt at its next loop test and stops, so only the newest
		// press can publish a puzzle.
		if (t != null) {
			t.interrupt();
		}
		output.setVisible(false);

		t = new Thread(new Runnable() {
			@Override
			public void run() {

				// erzeuge Instanz von Primzahlgenerator zum Erzeugen von
				// Zufallsprimzahlen
				PrimGenerator pgen = new PrimGenerator();
				// Shifts letter codes so that A is 5, as in the alphabet table on screen.
				int min = 0;
				int max = 0;
				int offset = 5;

				BigInteger e;

				// One of the candidates 3, 5 or 7; a new one may be drawn below if no pair suits
				// it.
				e = new BigInteger(Wordfile.getRandomE());

				try {
					min = Integer.valueOf(pvonvalue.getText());
					max = Integer.valueOf(qbisvalue.getText());
					// Checked in this order: 20 to 20 gives error 6, 3 to 13 (a gap of 10) gives
					// error 7, and 2 to 50 gives error 8.
					if (min == max || min >= max) {
						// Dialogs must be opened on the JavaFX thread, so each error is posted
						// there and the worker returns without touching rsa.
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								Dialog.showErrorDialog(6);
							}
						});
						return;
					} else if ((max - min) <= 10) {
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								Dialog.showErrorDialog(7);
							}
						});
						return;
					} else if (min < 3 || max > 200) {
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								Dialog.showErrorDialog(8);
							}
						});
						return;
					}
				} catch (NumberFormatException ex) {
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							Dialog.showErrorDialog(2);
						}
					});

					return;
				}
				String plaintext = Wordfile.getRandomWord();
				if (plaintext != null) {
					// generatePrim keeps drawing until it hits a prime, so it would never return
					// for an interval without one; this scan keeps the loop from starting in that
					// case.
					boolean primImIntervall = false;
					for (int i = min; i <= max; i++) {
						primImIntervall = primImIntervall || pgen.isPrim(i);
					}
					// Keeps drawing prime pairs until one passes both tests below; only then is
					// the puzzle built and shown. A new press interrupts the search. After every
					// 1000 failed pairs e is drawn anew, as no pair may suit it; an interval
					// without a prime, or with no fitting pair after 100000 draws, is too narrow.
					int versuche = 0;
					int maxVersuche = 100000;
					while (primImIntervall && versuche++ < maxVersuche
							&& !Thread.currentThread().isInterrupted()) {
						if (versuche % 1000 == 0) {
							e = new BigInteger(Wordfile.getRandomE());
						}
						// belege pq mit 2 zufaelligen Primzahlen
						int pq[] = pgen.generatePrim(min, max);

						// Rejects equal primes and requires n to be at least (26+5)-1 = 30, the
						// highest letter code. For example, 3·7 = 21 is rejected and 5·7 = 35
						// passes.
						if (pq[0] != pq[1]
								&& (pq[0] * pq[1] >= (26 + offset) - 1)) {
							// Example: for p=5 and q=7, phin is 24. With e=3 there is a shared
							// factor of 3, so the pair is skipped; e=5 or e=7 is accepted.
							int phin = ((pq[0] - 1) * (pq[1] - 1));
							if (RSA.ggt(e, BigInteger.valueOf(phin))) {
								rsa = new RSA(plaintext,
										BigInteger.valueOf(pq[0]),
										BigInteger.valueOf(pq[1]), e, offset);
								// generateN must come before encrypt, which reduces modulo n;
								// generateD needs only p, q and e.
								rsa.generateN();
								rsa.generateD();
								rsa.encrypt();
								// Widgets are updated on the JavaFX thread; the ciphertext box
								// shows the numbers on one line and their letter form on the next.
								Platform.runLater(new Runnable() {
									@Override
									public void run() {
										// Werte setzen RSA-Werte
										nvalue.setText(rsa.getN());
										evalue.setText(rsa.getE());

										ciphervalue.setText(new StringBuilder(
												rsa.getChiffre()).append("\n")
												.append(rsa.getChiffreAlpha2())
												.toString());
									}
								});
								// Leaving here keeps versuche at or below maxVersuche, so the
								// error below is not shown.
								break;
							}
						}
					}
					// When every draw fails, the final loop test raises versuche to 100001, which
					// passes this check; an interrupted worker stops below that count and shows
					// nothing.
					if (!primImIntervall || versuche > maxVersuche) {
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								Dialog.showErrorDialog(7);
							}
						});
					}
				}
			}
		});
		t.start();
	}

	/**
	 * überprüft die Eingaben des Nutzers
	 */
	private void check() {
		// Before the first successful generation there is nothing to compare against, so error 9
		// is shown.
		if (rsa == null) {
			Dialog.showErrorDialog(9);
			return;
		}
		output.clear();
		if (checkPlain()) {
			output.setText("Lösung korrekt");
		} else {
			// On a wrong answer the solution is revealed: the word in upper case, p, q and d.
			output.setText(new StringBuilder("Lösung falsch \n")
					.append("Plaintext= ").append(rsa.getPlain().toUpperCase())
					.append("\n").append("p= ").append(rsa.getP()).append("\n")
					.append("q= ").append(rsa.getQ()).append("\n")
					.append("d= ").append(rsa.getD()).toString());
		}

		output.setVisible(true);
	}

	/**
	 * überprüft ob der Plaintext korrekt ist
	 * 
	 * @return true wenn der eingegebene Plaintext stimmt
	 */
	private boolean checkPlain() {
		// Ignoring case is needed because the words are stored in lower case while the prompt asks
		// for capitals.
		if (rsa.getPlain().equalsIgnoreCase(plainvalue.getText())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * überprüft ob p und q korrekt angegeben wurden
	 * 
	 * @return true wenn p und q (in beliebiger Reihenfolge) stimmen
	 */
	private boolean checkPQ() {
		if (rsa.getP().equals(pergvalue.getText())) {
			if (rsa.getQ().equals(qergvalue.getText())) {
				return true;
			} else {
				return false;
			}
		} else if (rsa.getP().equals(qergvalue.getText())) {
			if (rsa.getQ().equals(pergvalue.getText())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * prüft ob die Eingabe der Entschlüsselungs-Zahl d korrekt ist
	 * 
	 * @return true wenn d stimmt
	 */
	private boolean checkD() {

		if (rsa.getD().equals(dergvalue.getText())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Hands control to JavaFX, which then calls start on the application thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}
}
