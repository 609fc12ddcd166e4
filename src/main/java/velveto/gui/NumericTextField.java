package velveto.gui;

import javafx.scene.control.TextField;

/**
 * Textfeld, das bei Eingaben nur Ziffern annimmt
 */
public class NumericTextField extends TextField {

	/**
	 * übernimmt Tippen und Einfügen nur, wenn der neue Text aus Ziffern besteht
	 */
	@Override
	public void replaceText(int start, int end, String text) {
		if (text.matches("[0-9]*")) {
			super.replaceText(start, end, text);
		}
	}
}
