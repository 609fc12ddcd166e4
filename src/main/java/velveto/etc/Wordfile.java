/*
 * Supplies the generator with random plaintext words and candidate public exponents. Both pickers
 * pick a uniform random index with Math.random.
 */
package velveto.etc;

/**
 * enthält die zu verschlüsselnden Wörter und die möglichen Werte für e
 */
public class Wordfile {

    /**
     * Only lowercase a to z are used, with umlauts spelled out, so RSA.encrypt maps every
     * character to 5 to 30. "schimpanse" is listed twice and so is drawn twice as often.
     */
    public static String words[] = {"abstraktion", "november", "september", "sommerzeit", "languste",
            "kuerbiskern", "zeitumstellung", "mariensaeule", "papstfink", "wacholder", "katastrophe", "hilfestellung", "verwaltung",
            "dokumente", "buchstaben", "pfingstrose", "veilchen", "sonnenblume", "landnelke", "schwertlilie", "hibiskus",
            "osterglocke", "konferenz", "orchidee", "konsonant", "sortierung", "ameisenbaer", "hieroglyphen",
            "faultiere", "flamingo", "renaissance", "goldfisch", "wildkatze", "loeffelhund", "leoparden", "kartoffel",
            "burgeramt", "murmeltier", "ringelnatter", "islandpferd", "schildkroete", "schimpanse", "australien",
            "fingerhut", "schimpanse", "fliegenpilz", "hochkultur", "gegensatz", "temperatur", "brasilien", "bulgarien",
            "venezuela", "alexandria", "kolumbien", "niederschlag", "lotusblume", "suedafrika", "prognose", "heisenberg",
            "saulgoodman", "jessepinkman", "gustavofring", "hankschrader", "walterwhite",
            "nationalpark", "architektur", "zimtstern", "marshmallow", "lagerfeuer", "ghostbuster", "soundtrack", "inspektor", "lebensraum",
            "ernaehrung", "konserven", "bundesliga", "urlaubsfoto", "regierung", "marketing", "sprachakzent", "gruenanlage",
            "freizeitpark", "goldstrand", "bierkoenig", "weltreisen", "landschaft", "gaertnerei", "typografie", "lesbarkeit",
            "fliesstext", "laufweite", "antiquitaet", "kaninchen","saeugetier", "wirbeltiere", "backenzahn", "milchzaehne",
            "kiefergelenk", "kreislauf", "flugsaurier", "fledermaus", "polarregion", "aequator", "jahreszeit", "klimazone",
            "blumenwiese", "helikopter", "modelflug", "eisenbahn", "rasenmaeher"
    };
/**
 * mögliche Werte für den öffentlichen Exponenten e
 */
    public static String[] e = {"3", "5", "7"};
/**
 * liefert zufällig einen der möglichen Werte für e
 * @return String e
 */
    public static String getRandomE() {
        // Math.random lies in [0,1), so multiplying by the length 3 and truncating gives an index
        // from 0 to 2.
        return e[(int) (Math.random() * e.length)];
    }
/**
 * liefert zufällig ein Wort aus der Wortliste
 * @return String
 */
    public static String getRandomWord() {
        // Uses the same index scheme over the word list, so the index always stays inside the
        // array.
        return words[(int) (Math.random() * words.length)];
    }

}
