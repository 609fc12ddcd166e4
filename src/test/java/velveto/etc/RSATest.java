/*
 * Checks RSA on small hand-picked primes and PrimGenerator's prime test and bounds. The helper
 * passes p, q, e and 5 to RSA, then calls generateN before generateD, and every test relies on
 * that order.
 */
package velveto.etc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class RSATest {

	private static RSA rsa(String plain, int p, int q, int e) {
		RSA rsa = new RSA(plain, BigInteger.valueOf(p), BigInteger.valueOf(q),
				BigInteger.valueOf(e), 5);
		rsa.generateN();
		rsa.generateD();
		return rsa;
	}

	@Test
	void encryptsLetterCodesAndDecryptsThemBack() {
		RSA rsa = rsa("anz", 5, 11, 3);
		rsa.encrypt();
		// n = 5 · 11 = 55, and d = 27 because 3 · 27 = 81 = 2 · 40 + 1 with phi = 40.
		assertEquals("55", rsa.getN());
		assertEquals("27", rsa.getD());
		// a=5, n=18, z=30 hoch 3 mod 55
		assertEquals("15, 2, 50", rsa.getChiffre());
		// 15 -> K, 2 liegt unter 5 und wird umgebrochen -> X, 50 -> P
		assertEquals("K X P ", rsa.getChiffreAlpha2());
		rsa.decrypt();
		assertArrayEquals(new BigInteger[] { BigInteger.valueOf(5),
				BigInteger.valueOf(18), BigInteger.valueOf(30) },
				rsa.getPlainArray());
	}

	@Test
	void generateDRaisesAnENotCoprimeToPhi() {
		// phi = 6 * 10 = 60: e=5 teilt phi, 7 ist teilerfremd
		RSA rsa = rsa("a", 7, 11, 5);
		// generateD replaces e = 5 with 7, and 7 · 43 = 301 = 5 · 60 + 1.
		assertEquals("7", rsa.getE());
		assertEquals("43", rsa.getD());
	}

	@Test
	void ggtTellsCoprimeNumbers() {
		// ggt tells whether the two numbers are coprime: gcd(3, 40) = 1, gcd(5, 40) = 5.
		assertTrue(RSA.ggt(BigInteger.valueOf(3), BigInteger.valueOf(40)));
		assertFalse(RSA.ggt(BigInteger.valueOf(5), BigInteger.valueOf(40)));
	}

	@Test
	void primGeneratorFindsPrimesWithinItsBounds() {
		PrimGenerator pgen = new PrimGenerator();
		assertFalse(pgen.isPrim(1));
		assertTrue(pgen.isPrim(2));
		assertFalse(pgen.isPrim(9));
		assertTrue(pgen.isPrim(13));
		// 13 und 23 liegen knapp außerhalb
		for (int i = 0; i < 100; i++) {
			// Repeated a hundred times so that every result returned has to stay within 14..22.
			for (int x : pgen.generatePrim(14, 22)) {
				assertTrue(x == 17 || x == 19, "außerhalb: " + x);
			}
		}
	}
}
