/*
 * Three static helpers each build a fresh application-modal window holding a VBox with content
 * above an OK button, and block the caller until it is closed. No state is shared between calls,
 * so each call gets its own Stage. The error dialog picks a German message from an integer code.
 * The other two show fixed text in a text area: one with program and contact details, one with a
 * longer explanation of the RSA exercise.
 */
package velveto.gui;

import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class Dialog {


    /**
     * Shows a modal error dialog
     *
     * @param id number which represents an error
     */
    public static void showErrorDialog(int id) {

        Stage stage = new Stage();
        // Application modality blocks input to every other window of the program while this one is
        // open, and it must be set before the stage is shown.
        stage.initModality(Modality.APPLICATION_MODAL);

        // create a scene
        VBox root = new VBox();
        // The label starts empty, so a code the switch does not handle (for example 0 or 10) falls
        // to default and shows a window with only the OK button.
        Label l = new Label();

        //switch which error occured
        switch (id) {

            // Each code from 1 to 9 maps to exactly one message, so callers must pass the number
            // matching the error they detected.
            case 1:
                l.setText("Ungültiger Exponent - bitte Eingabe überprüfen");
                break;
            case 2:
                l.setText("Ungültiger Bereich - bitte Eingabe überprüfen");
                break;
            case 3:
                l.setText("Keine Datei ausgewählt");
                break;
            case 4:
                l.setText("Kein gültiges Offset");
                break;
            case 5:
                l.setText("Ungültiger Exponent - aktuell nur 3, 5, 7 möglich");
                break;
            case 6:
                l.setText("Ungültige Eingabe");
                break;
            case 7:
                l.setText("Bitte Range vergrößern");
                break;
            case 8:
                l.setText("Out of Range ");
                break;
            case 9:
                l.setText("Noch kein Ciphertext generiert");
                break;
            default:
                break;

        }
        Button ok = new Button("OK");
        // Closing the stage ends the showAndWait call below, which returns control to whoever
        // opened the dialog.
        ok.setOnAction(e -> stage.close());

        root.getChildren().addAll(l, ok);
        Scene scene = new Scene(root, 300, 100);

        stage.setScene(scene);
        stage.setTitle("Information");
        // showAndWait blocks the calling code until the window closes and must run on the JavaFX
        // application thread.
        stage.showAndWait();

    }

    public static void showInfoDialog() {

        Stage stage = new Stage();
        stage.initModality(Modality.APPLICATION_MODAL);

        // create a scene
        VBox root = new VBox();
        Button ok = new Button("OK");
        ok.setOnAction(e -> stage.close());
        // The text area here keeps its default settings and sits in a smaller 400 by 150 scene.
        TextArea area = new TextArea("ITS-RSA-Challenger v1.0 -  2016 \n \nJava: 1.8.0_60 \n \nBei Problemen oder gefundenen Fehlern bitte eine Mail an: \n" +
                "kontakt@mail.example");

        root.getChildren().addAll(area, ok);
        Scene scene = new Scene(root, 400, 150);

        stage.setScene(scene);
        stage.setTitle("Information");
        stage.showAndWait();

    }

    public static void showReadmeDialog() {

        Stage stage = new Stage();
        stage.initModality(Modality.APPLICATION_MODAL);

        // create a scene
        VBox root = new VBox();
        Button ok = new Button("OK");
        ok.setOnAction(e -> stage.close());
        TextArea area = new TextArea("###############################################################" +
                " \n \nDer ITS-Challenger dient zum Erproben des Verständnisses des RSA-Kryptosystems. \n \n" +
                "Es wird ein öffentlicher Schlüssel bestehend aus n und e und eine Codierung von Zahlen in Buchstaben vorgegeben.\n" +
                "Der Challenger verschlüsselt mit dem öffentlichen Schlüssel einen Plaintext im ECB-Mode und gibt den Ciphertext aus.\n \n" +
                "Gesucht ist der Plaintext. Dazu muss der geheime Schlüssel d berechnet werden und dann die Entschlüsselung vorgenommen werden. \n" +
                "Der Plaintext kann dann eingegeben und überprüft werden.\n \n" +
                "Falls das Ergebnis falsch ist, zeigt der Challenger den Plaintext sowie p,q, und d an. \n" +
                "Um den Schwierigkeitsgrad der Aufgabe anzupassen, kann das Intervall für die beiden Primzahlen p und q gewählt werden.\n \n" +
                "Geplante Erweiterungen:\n" +
                "- Unterstützung weiterer Betriebsmodi neben ECB wie z.B. CBC und CTR.\n" +
                "- Verwendung von großen Zahlen (BigInteger).\n" +
                "- Editierbareres Wörterbuch mit Plaintexten. \n" +
                "- Schönere GUI \n \n" +
                "###############################################################");
        // The readme is made read-only so the shown explanation cannot be altered.
        area.setEditable(false);
        // A minimum of 710 by 360 inside the 750 by 400 scene leaves about 40 pixels of height for
        // the OK button below the area.
        area.setMinHeight(360);
        area.setMinWidth(710);
        root.getChildren().addAll(area, ok);
        Scene scene = new Scene(root, 750, 400);

        stage.setScene(scene);
        stage.setTitle("Information");
        stage.showAndWait();

    }
}
