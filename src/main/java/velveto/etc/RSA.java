/*
 * Holds a small RSA puzzle built from primes p and q, exponent e, and a word encrypted one letter
 * at a time. Callers run generateN, generateD and encrypt in that order: encrypt reduces modulo n,
 * and generateD fixes e and computes d. Each letter becomes its alphabet index plus offset, and
 * that number is raised to e modulo n. The getters then render n, e, d, p, q and the ciphertext as
 * strings, including a letter form of the ciphertext.
 */
package velveto.etc;

import java.math.BigInteger;

public class RSA {

	private BigInteger plain, chiffre, p, q, n, d, e;
	private int offset;
	private String plainString, chiffreString;

	private BigInteger plainArray[], chiffreArray[];

	/**
	 * Konstruktor
	 * 
	 * @param plain
	 *            Klartext
	 * @param p
	 *            Primzahl 1
	 * @param q
	 *            Primzahl 2
	 * @param e
	 *            Public-Key
	 */
	public RSA(BigInteger plain, BigInteger p, BigInteger q, BigInteger e) {
		super();
		this.p = p;
		this.q = q;
		this.e = e;
		this.plain = plain;

	}

	public RSA(String plainString, BigInteger p, BigInteger q, BigInteger e,
			int offset) {
		super();
		this.p = p;
		this.q = q;
		this.e = e;
		this.plainString = plainString;
		this.plainArray = new BigInteger[plainString.length()];
		this.chiffreArray = new BigInteger[plainString.length()];
		this.offset = offset;

	}

	/**
	 * generiert das Produkt aus p und q
	 */
	public void generateN() {
		n = p.multiply(q);
	}

	/**
	 * generiert D
	 */
	public void generateD() {
		// Raises e by 2 until it shares no factor with phi, so getE can return more than the value
		// passed in. Example: for phi=24 and e=5, d=5, since 25 mod 24 is 1.
		BigInteger phin = ((p.subtract(BigInteger.ONE)).multiply(q
				.subtract(BigInteger.ONE)));
		while (phin.gcd(e).intValue() > 1) {
			e = e.add(new BigInteger("2"));
		}
		d = e.modInverse(phin);
	}

	/**
	 * verschlüsselt den uebergebenen Klartext der phrase
	 */
	public void encrypt() {
		for (int i = 0; i < plainString.length(); i++) {
			// 'a' is 97, so letters map to 0 to 25 before the offset is added.
			long cval = (plainString.charAt(i) - 97) + offset;
			plainArray[i] = BigInteger.valueOf(cval);
			// Example: for n=35 and e=5, 'a' (5) gives 5^5 = 3125, and 3125 mod 35 = 10.
			chiffreArray[i] = plainArray[i].modPow(e, n);
		}
	}

	/**
	 * entschlüsselt den im BIG-INT verschlüsselten chiffrekartext
	 */
	public void decrypt() {
		plainArray = new BigInteger[chiffreArray.length];
		for (int i = 0; i < chiffreArray.length; i++) {
			// Reverses encrypt with d. Continuing the example: 10^5 mod 35 = 5, which gives back
			// 'a'.
			plainArray[i] = chiffreArray[i].modPow(d, n);
		}
	}
	
	

	public BigInteger[] getPlainArray() {
		return plainArray;
	}

	public BigInteger[] getChiffreArray() {
		return chiffreArray;
	}

	public String getChiffre() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < chiffreArray.length; i++) {
			// The last value gets no trailing comma.
			if(i == chiffreArray.length-1){
				sb.append(chiffreArray[i]);
			}else {
				sb.append(chiffreArray[i]+", ");
			}
		}
		return sb.toString();
	}

	public String getChiffreAlpha() {

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < chiffreArray.length; i++) {
			sb.append((char) ((chiffreArray[i].intValue() % 26) + 65));
			sb.append(" ");
		}

		return sb.toString();

	}

	public String getChiffreAlpha2() {

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < chiffreArray.length; i++) {

			// Maps a cipher value to a letter by taking it mod 30, subtracting 5 and wrapping
			// negatives by 26. For example, 10 gives 'F' and 33 gives 3-5 = -2, then 24, which is
			// 'Y'.
			if ((((chiffreArray[i].intValue() % 30)) - 5) < 0) {
				sb.append((char) ((26 + ((chiffreArray[i].intValue() % 30) - 5))+65));
				sb.append(" ");
			} else {
				sb.append((char) (((chiffreArray[i].intValue() % 30) - 5)+65));
				sb.append(" ");
			}

		}
		return sb.toString();

	}

	// getter fuer alles
	public String getN() {
		return n.toString();
	}

	public String getC() {
		return chiffre.toString();
	}

	public String getPlain() {
		return plainString;
	}

	public String getD() {
		return d.toString();
	}

	public String getE() {
		return e.toString();
	}

	public String getP() {
		return p.toString();
	}

	public String getQ() {
		return q.toString();
	}

	/**
	 * prüft ob der ggt von c und n gleich 1 ist
	 * 
	 * @param c
	 *            erste Zahl
	 * @param n
	 *            zweite Zahl
	 * @return true wenn c und n teilerfremd sind
	 */
	public static boolean ggt(BigInteger c, BigInteger n) {
		// Computes the gcd by repeated subtraction. For c=3 and n=24, n drops by 3 until it
		// reaches 0 and c stays 3, so the result is false.
		while (n != BigInteger.ZERO) {
			if (c.compareTo(n) == 1) {
				c = c.subtract(n);
			} else {
				n = n.subtract(c);
			}
		}
		if (c.compareTo(BigInteger.ONE) == 0) {
			return true;
		} else {
			return false;
		}

	}

}
