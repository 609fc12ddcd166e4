package velveto.etc;

/**
 * Klasse zum generieren von Primzahlen
 */
public class PrimGenerator {

	/**
	 * generiert 2 Primzahlen
	 * 
	 * @param min
	 *            Intervall-Untergrenze
	 * @param max
	 *            Intervall-Obergrenze
	 * @return Primzahlen in einem Array
	 */
	public int[] generatePrim(int min, int max) {

		int p = 0;
		do {
			// Picks uniformly from min..max inclusive; 3..200 gives 198 candidates. It loops until
			// a prime is hit, so the range must contain one.
			p = min + (int) (Math.random() * ((max - min) + 1));
		} while (!isPrim(p));
		int q = 0;
		do {

			q = min + (int) (Math.random() * ((max - min) + 1));
		} while (!isPrim(q));

		// p and q may come out equal.
		return new int[] { p, q };
	}

	/**
	 * prüft ob eine Zahl eine Primzahl ist
	 * 
	 * @param x
	 *            zu prüfende Zahl
	 * @return true wenn x Primzahl false sonst
	 */
	public boolean isPrim(int x) {
		if (x < 2) {
			return false;
		}

		// Trial division up to x/2. Values below 2 are not prime.
		for (int i = 2; i <= x / 2; i++) {
			if (x % i == 0) {
				return false;
			}
		}

		return true;
	}

}
