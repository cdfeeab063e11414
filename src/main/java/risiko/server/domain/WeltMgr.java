/*
 * Builds and holds the game map: the continents, the countries and a country-by-country adjacency
 * matrix, read either from a file handed over as a PersMgr or from the fixed standard world of six
 * continents and 42 countries. Both constructors fill three fields that share an index order:
 * position i in laenderListe is row and column i of beziehung, and continent j is position j in
 * kontinentenListe. After construction, the other methods move units between countries, set owners
 * and "involved" flags, recompute continent conquest and answer neighbour queries through that
 * matrix. They rely on each country's getNummer matching its position in laenderListe.
 */
package risiko.server.domain;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.interfaces.Kontinent;
import risiko.common.interfaces.Land;
import risiko.common.interfaces.Spieler;
import risiko.server.persistence.PersMgr;
import risiko.server.valueobjects.KontinentImpl;
import risiko.server.valueobjects.LandImpl;

/**
 * Verwaltet die Laender, die Kontinente und die Nachbarschaften der Welt
 * 
 */
public class WeltMgr implements Serializable {

	private static final long serialVersionUID = 3418786859452062753L;

	/**
	 * Continent order matters: the file constructor addresses continents by their position in this
	 * vector when it assigns countries.
	 */
	private Vector<Kontinent> kontinentenListe = new Vector<Kontinent>();
	/**
	 * Position in this vector is the country's matrix index in beziehung; adding, removing or
	 * reordering entries after construction breaks that link.
	 */
	private Vector<Land> laenderListe = new Vector<Land>();
	/**
	 * beziehung[a][b] true means country a borders country b; only the pairs listed are set, so a
	 * link in both directions needs both entries.
	 */
	private boolean[][] beziehung; // Matrix

	/**
	 * Konstruktor der Verwaltungsinstanz, liest die Welt aus der Datei <br>
	 * Gesetzt werden
	 * <ul>
	 * <li>Laenderliste - Liste aller Laender der Welt</li>
	 * <li>Kotinentliste - Liste aller Kontinente der Welt</li>
	 * </ul>
	 * 
	 * @param file
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public WeltMgr(PersMgr file) throws FileNotFoundException, IOException {
		// The file must be loaded before getSubstring is called, since every later section is read
		// from it.
		file.dateiLaden();
		Vector<String[]> kontinente = new Vector<String[]>();
		// Each string returned for '$' is one continent, split on ';' into a name and an integer;
		// a missing second field throws ArrayIndexOutOfBoundsException and a non-numeric one
		// NumberFormatException.
		for (String zeile : file.getSubstring('$')) {
			kontinente.add(zeile.split(";"));
		}
		for (String[] teile : kontinente) {
			// Continents are appended in file order, so the first '$' entry becomes continent 0.
			this.kontinentenListe.add(new KontinentImpl(teile[0], Integer.parseInt(teile[1])));
		}
		// Each '#' entry gives a country name and an integer colour; countries are appended in
		// file order, so the first becomes index 0 in laenderListe and in beziehung.
		for (String zeile : file.getSubstring('#')) {
			String[] teile = zeile.split(";");
			String name = teile[0];
			int farbe = Integer.parseInt(teile[1]);
			// java.awt.Color(int) takes the low 24 bits as RGB with full opacity, e.g. 255 gives
			// pure blue (0, 0, 255).
			this.laenderListe.add(new LandImpl(name, new Color(farbe)));
		}
		// Each '&' entry becomes an int array whose element 0 is a continent index and element 1 a
		// country index; any further fields are parsed but ignored.
		Vector<int[]> kontinentLaender = new Vector<int[]>();
		for (String zeile : file.getSubstring('&')) {
			String[] teile = zeile.split(";");
			int[] erg = new int[teile.length];
			for (int i = 0; i < teile.length; i++) {
				erg[i] = Integer.parseInt(teile[i]);
			}

			kontinentLaender.add(erg);

		}
		// Groups the assignments by continent: each pass takes the continent of the first
		// remaining entry, gathers all entries for it, then removes that many entries from the
		// front. This needs each continent's entries to be consecutive; e.g. (0,0),(0,1),(1,2)
		// gives continent 0 the countries 0 and 1, removes two entries, and the next pass gives
		// continent 1 country 2.
		while (kontinentLaender.size() > 0) {
			Vector<Land> einKontinent = new Vector<Land>();
			int j = kontinentLaender.firstElement()[0];
			int anzahl = 0;
			for (int[] zuordnung : kontinentLaender) {
				if (zuordnung[0] == j) {
					// Country indices refer to positions in laenderListe, so the '#' section must
					// already hold that many countries or elementAt throws.
					einKontinent.add(this.laenderListe.elementAt(zuordnung[1]));
					anzahl++;
				}
			}
			// Replaces the continent's country list with the gathered vector; a continent with no
			// '&' entries is never given a list here.
			this.kontinentenListe.elementAt(j).setLaenderListe(einKontinent);
			// Removes exactly the number of matches from the head, relying on them being the
			// leading entries.
			for (int zaehler = 0; zaehler < anzahl; zaehler++) {
				kontinentLaender.removeElementAt(0);
			}
		}

		// The matrix is sized from the country count after the '#' section, so every country index
		// from the '%' section must be below that count.
		this.beziehung = new boolean[this.laenderListe.size()][this.laenderListe
				.size()];
		Vector<int[]> bez = new Vector<int[]>();
		// Each '%' entry is a pair "from;to" of country indices; only [from][to] is set, so the
		// file must list both directions for a two-way border.
		for (String zeile : file.getSubstring('%')) {
			String[] teile = zeile.split(";");
			int[] erg = new int[teile.length];
			for (int i = 0; i < erg.length; i++) {
				erg[i] = Integer.parseInt(teile[i]);
			}
			bez.add(erg);
		}
		// Entries with fewer than two numbers throw ArrayIndexOutOfBoundsException here.
		for (int[] zuordnung : bez) {
			this.beziehung[zuordnung[0]][zuordnung[1]] = true;
		}
	}

	/**
	 * Konstruktor der Verwaltungsinstanz mit der Standardwelt<br>
	 * Gesetzt werden
	 * <ul>
	 * <li>Laenderliste - Liste aller Laender der Welt</li>
	 * <li>Kotinentliste - Liste aller Kontinente der Welt</li>
	 * </ul>
	 * 
	 * @throws RemoteException
	 */
	public WeltMgr() throws RemoteException {
		// Kontinente
		this.kontinentenListe.add(new KontinentImpl("Nordamerika", 5));
		// Continents are added in a fixed order, and their positions 0 to 5 are used below when
		// the country lists are attached.
		this.kontinentenListe.add(new KontinentImpl("S\u00fcdamerika", 2));
		this.kontinentenListe.add(new KontinentImpl("Europa", 5));
		this.kontinentenListe.add(new KontinentImpl("Afrika", 3));
		this.kontinentenListe.add(new KontinentImpl("Asien", 7));
		this.kontinentenListe.add(new KontinentImpl("Australien", 2));

		// Laender
		this.laenderListe.add(new LandImpl("Alaska", new Color(255, 0, 0)));
		this.laenderListe.add(new LandImpl("Nordwest-Territorium", new Color(
				255, 255, 0)));
		this.laenderListe.add(new LandImpl("Alberta", new Color(0, 255, 0)));
		this.laenderListe.add(new LandImpl("Ontario", new Color(0, 255, 255)));
		this.laenderListe.add(new LandImpl("Quebec", new Color(255, 0, 255)));
		this.laenderListe.add(new LandImpl("Weststaaten", new Color(96, 56, 17)));
		this.laenderListe.add(new LandImpl("Oststaaten", new Color(49, 0, 74)));
		this.laenderListe.add(new LandImpl("Mittelamerika",
				new Color(0, 91, 127)));
		this.laenderListe.add(new LandImpl("Gr\u00f6nland", new Color(0, 0, 255)));
		// Each continent's countries are appended as a block directly before its list is built, so
		// the hard-coded indices line up: 0-8, 9-12, 13-19, 20-25, 26-37 and 38-41.
		Vector<Land> nordamerika = new Vector<Land>();
		nordamerika.add(this.laenderListe.elementAt(0));
		nordamerika.add(this.laenderListe.elementAt(1));
		nordamerika.add(this.laenderListe.elementAt(2));
		nordamerika.add(this.laenderListe.elementAt(3));
		nordamerika.add(this.laenderListe.elementAt(4));
		nordamerika.add(this.laenderListe.elementAt(5));
		nordamerika.add(this.laenderListe.elementAt(6));
		nordamerika.add(this.laenderListe.elementAt(7));
		nordamerika.add(this.laenderListe.elementAt(8));
		this.kontinentenListe.elementAt(0).setLaenderListe(nordamerika);

		this.laenderListe.add(new LandImpl("Venezuela", new Color(0, 87, 37)));
		this.laenderListe.add(new LandImpl("Peru", new Color(121, 0, 0)));
		this.laenderListe.add(new LandImpl("Brasilien", new Color(130, 123, 0)));
		this.laenderListe
				.add(new LandImpl("Argentinien", new Color(158, 0, 93)));
		Vector<Land> suedamerika = new Vector<Land>();
		suedamerika.add(this.laenderListe.elementAt(9));
		suedamerika.add(this.laenderListe.elementAt(10));
		suedamerika.add(this.laenderListe.elementAt(11));
		suedamerika.add(this.laenderListe.elementAt(12));
		this.kontinentenListe.elementAt(1).setLaenderListe(suedamerika);

		this.laenderListe.add(new LandImpl("Island", new Color(26, 19, 100)));
		this.laenderListe.add(new LandImpl("Skandinavien",
				new Color(89, 133, 38)));
		this.laenderListe.add(new LandImpl("Ukraine", new Color(171, 160, 0)));
		this.laenderListe
				.add(new LandImpl("Mittel-Europa", new Color(163, 98, 9)));
		this.laenderListe
				.add(new LandImpl("West-Europa", new Color(158, 9, 12)));
		this.laenderListe
				.add(new LandImpl("Gro\u00dfbritannien", new Color(23, 123, 47)));
		this.laenderListe
				.add(new LandImpl("S\u00fcd-Europa", new Color(238, 19, 91)));
		Vector<Land> europa = new Vector<Land>();
		europa.add(this.laenderListe.elementAt(13));
		europa.add(this.laenderListe.elementAt(14));
		europa.add(this.laenderListe.elementAt(15));
		europa.add(this.laenderListe.elementAt(16));
		europa.add(this.laenderListe.elementAt(17));
		europa.add(this.laenderListe.elementAt(18));
		europa.add(this.laenderListe.elementAt(19));
		this.kontinentenListe.elementAt(2).setLaenderListe(europa);

		this.laenderListe.add(new LandImpl("Nordwest-Afrika", new Color(146,
				38, 143)));
		this.laenderListe
				.add(new LandImpl("\u00c4gypten", new Color(147, 121, 190)));
		this.laenderListe.add(new LandImpl("Ost-Afrika", new Color(46, 48, 146)));
		this.laenderListe.add(new LandImpl("Kongo", new Color(0, 84, 166)));
		this.laenderListe.add(new LandImpl("S\u00fcd-Afrika", new Color(0, 114, 188)));
		this.laenderListe.add(new LandImpl("Madagaskar", new Color(163, 212,
				156)));
		Vector<Land> afrika = new Vector<Land>();
		afrika.add(this.laenderListe.elementAt(20));
		afrika.add(this.laenderListe.elementAt(21));
		afrika.add(this.laenderListe.elementAt(22));
		afrika.add(this.laenderListe.elementAt(23));
		afrika.add(this.laenderListe.elementAt(24));
		afrika.add(this.laenderListe.elementAt(25));
		this.kontinentenListe.elementAt(3).setLaenderListe(afrika);

		this.laenderListe.add(new LandImpl("Ural", new Color(141, 199, 62)));
		this.laenderListe.add(new LandImpl("Sibirien", new Color(249, 148, 28)));
		this.laenderListe.add(new LandImpl("Jakutien", new Color(238, 26, 36)));
		this.laenderListe
				.add(new LandImpl("Kamtschatka", new Color(168, 100, 169)));
		this.laenderListe.add(new LandImpl("Irkutsk", new Color(241, 110, 170)));
		this.laenderListe.add(new LandImpl("Mongolei", new Color(96, 92, 169)));
		this.laenderListe.add(new LandImpl("China", new Color(60, 184, 120)));
		this.laenderListe.add(new LandImpl("Japan", new Color(254, 198, 137)));
		this.laenderListe.add(new LandImpl("Siam", new Color(255, 246, 104)));
		this.laenderListe.add(new LandImpl("Indien", new Color(124, 197, 118)));
		this.laenderListe.add(new LandImpl("Afghanistan",
				new Color(0, 166, 81)));
		this.laenderListe.add(new LandImpl("Mittlerer-Osten", new Color(102, 44,
				145)));
		Vector<Land> asien = new Vector<Land>();
		asien.add(this.laenderListe.elementAt(26));
		asien.add(this.laenderListe.elementAt(27));
		asien.add(this.laenderListe.elementAt(28));
		asien.add(this.laenderListe.elementAt(29));
		asien.add(this.laenderListe.elementAt(30));
		asien.add(this.laenderListe.elementAt(31));
		asien.add(this.laenderListe.elementAt(32));
		asien.add(this.laenderListe.elementAt(33));
		asien.add(this.laenderListe.elementAt(34));
		asien.add(this.laenderListe.elementAt(35));
		asien.add(this.laenderListe.elementAt(36));
		asien.add(this.laenderListe.elementAt(37));
		this.kontinentenListe.elementAt(4).setLaenderListe(asien);

		this.laenderListe.add(new LandImpl("Indonesien", new Color(248, 142, 86)));
		this.laenderListe.add(new LandImpl("Neuguinea", new Color(245, 154,
				194)));
		this.laenderListe.add(new LandImpl("Ost-Australien", new Color(125, 167,
				217)));
		this.laenderListe.add(new LandImpl("West-Australien", new Color(161,
				134, 190)));
		Vector<Land> australien = new Vector<Land>();
		australien.add(this.laenderListe.elementAt(38));
		australien.add(this.laenderListe.elementAt(39));
		australien.add(this.laenderListe.elementAt(40));
		australien.add(this.laenderListe.elementAt(41));
		this.kontinentenListe.elementAt(5).setLaenderListe(australien);

		// Grenzen
		this.beziehung = new boolean[this.laenderListe.size()][this.laenderListe
				.size()];

		// In the standard world every country i has beziehung[i][i] set, so isNachbar reports a
		// country as its own neighbour, while getNachbarn skips that diagonal entry.
		this.beziehung[0][0] = true;
		this.beziehung[0][1] = true;
		this.beziehung[0][2] = true;
		// Links across continents are set like any other pair, here from country 0 to country 29
		// in the Asian block; the reverse entry is set separately in row 29.
		this.beziehung[0][29] = true;

		this.beziehung[1][0] = true;
		this.beziehung[1][1] = true;
		this.beziehung[1][2] = true;
		this.beziehung[1][3] = true;
		this.beziehung[1][8] = true;

		this.beziehung[2][0] = true;
		this.beziehung[2][1] = true;
		this.beziehung[2][2] = true;
		this.beziehung[2][3] = true;
		this.beziehung[2][5] = true;

		this.beziehung[3][1] = true;
		this.beziehung[3][2] = true;
		this.beziehung[3][3] = true;
		this.beziehung[3][4] = true;
		this.beziehung[3][5] = true;
		this.beziehung[3][6] = true;
		this.beziehung[3][8] = true;

		this.beziehung[4][3] = true;
		this.beziehung[4][4] = true;
		this.beziehung[4][6] = true;
		this.beziehung[4][8] = true;

		this.beziehung[5][2] = true;
		this.beziehung[5][3] = true;
		this.beziehung[5][5] = true;
		this.beziehung[5][6] = true;
		this.beziehung[5][7] = true;

		this.beziehung[6][3] = true;
		this.beziehung[6][4] = true;
		this.beziehung[6][5] = true;
		this.beziehung[6][6] = true;
		this.beziehung[6][7] = true;

		this.beziehung[7][5] = true;
		this.beziehung[7][6] = true;
		this.beziehung[7][7] = true;
		this.beziehung[7][9] = true;

		this.beziehung[8][1] = true;
		this.beziehung[8][3] = true;
		this.beziehung[8][4] = true;
		this.beziehung[8][8] = true;
		this.beziehung[8][13] = true;

		this.beziehung[9][7] = true;
		this.beziehung[9][9] = true;
		this.beziehung[9][10] = true;
		this.beziehung[9][11] = true;

		this.beziehung[10][9] = true;
		this.beziehung[10][10] = true;
		this.beziehung[10][11] = true;
		this.beziehung[10][12] = true;

		this.beziehung[11][9] = true;
		this.beziehung[11][10] = true;
		this.beziehung[11][11] = true;
		this.beziehung[11][12] = true;
		this.beziehung[11][20] = true;

		this.beziehung[12][10] = true;
		this.beziehung[12][11] = true;
		this.beziehung[12][12] = true;

		this.beziehung[13][8] = true;
		this.beziehung[13][13] = true;
		this.beziehung[13][14] = true;
		this.beziehung[13][18] = true;

		this.beziehung[14][13] = true;
		this.beziehung[14][14] = true;
		this.beziehung[14][15] = true;
		this.beziehung[14][16] = true;
		this.beziehung[14][18] = true;

		this.beziehung[15][14] = true;
		this.beziehung[15][15] = true;
		this.beziehung[15][16] = true;
		this.beziehung[15][19] = true;
		this.beziehung[15][26] = true;
		this.beziehung[15][36] = true;
		this.beziehung[15][37] = true;

		this.beziehung[16][14] = true;
		this.beziehung[16][15] = true;
		this.beziehung[16][16] = true;
		this.beziehung[16][17] = true;
		this.beziehung[16][18] = true;
		this.beziehung[16][19] = true;

		this.beziehung[17][16] = true;
		this.beziehung[17][17] = true;
		this.beziehung[17][18] = true;
		this.beziehung[17][19] = true;
		this.beziehung[17][20] = true;

		this.beziehung[18][13] = true;
		this.beziehung[18][14] = true;
		this.beziehung[18][16] = true;
		this.beziehung[18][17] = true;
		this.beziehung[18][18] = true;

		this.beziehung[19][15] = true;
		this.beziehung[19][16] = true;
		this.beziehung[19][17] = true;
		this.beziehung[19][19] = true;
		this.beziehung[19][20] = true;
		this.beziehung[19][21] = true;
		this.beziehung[19][37] = true;

		this.beziehung[20][11] = true;
		this.beziehung[20][17] = true;
		this.beziehung[20][19] = true;
		this.beziehung[20][20] = true;
		this.beziehung[20][21] = true;
		this.beziehung[20][22] = true;
		this.beziehung[20][23] = true;

		this.beziehung[21][19] = true;
		this.beziehung[21][20] = true;
		this.beziehung[21][21] = true;
		this.beziehung[21][22] = true;
		this.beziehung[21][37] = true;

		this.beziehung[22][20] = true;
		this.beziehung[22][21] = true;
		this.beziehung[22][22] = true;
		this.beziehung[22][23] = true;
		this.beziehung[22][24] = true;
		this.beziehung[22][25] = true;
		this.beziehung[22][37] = true;

		this.beziehung[23][20] = true;
		this.beziehung[23][22] = true;
		this.beziehung[23][23] = true;
		this.beziehung[23][24] = true;

		this.beziehung[24][22] = true;
		this.beziehung[24][23] = true;
		this.beziehung[24][24] = true;
		this.beziehung[24][25] = true;

		this.beziehung[25][22] = true;
		this.beziehung[25][24] = true;
		this.beziehung[25][25] = true;

		this.beziehung[26][15] = true;
		this.beziehung[26][26] = true;
		this.beziehung[26][27] = true;
		this.beziehung[26][32] = true;
		this.beziehung[26][36] = true;

		this.beziehung[27][26] = true;
		this.beziehung[27][27] = true;
		this.beziehung[27][28] = true;
		this.beziehung[27][30] = true;
		this.beziehung[27][31] = true;
		this.beziehung[27][32] = true;

		this.beziehung[28][27] = true;
		this.beziehung[28][28] = true;
		this.beziehung[28][29] = true;
		this.beziehung[28][30] = true;

		// Row 29 links back to country 0, pairing with beziehung[0][29] set above.
		this.beziehung[29][0] = true;
		this.beziehung[29][28] = true;
		this.beziehung[29][29] = true;
		this.beziehung[29][30] = true;
		this.beziehung[29][31] = true;
		this.beziehung[29][33] = true;

		this.beziehung[30][27] = true;
		this.beziehung[30][28] = true;
		this.beziehung[30][29] = true;
		this.beziehung[30][30] = true;
		this.beziehung[30][31] = true;

		this.beziehung[31][27] = true;
		this.beziehung[31][29] = true;
		this.beziehung[31][30] = true;
		this.beziehung[31][31] = true;
		this.beziehung[31][32] = true;
		this.beziehung[31][33] = true;

		this.beziehung[32][26] = true;
		this.beziehung[32][27] = true;
		this.beziehung[32][31] = true;
		this.beziehung[32][32] = true;
		this.beziehung[32][34] = true;
		this.beziehung[32][35] = true;
		this.beziehung[32][36] = true;

		this.beziehung[33][29] = true;
		this.beziehung[33][31] = true;
		this.beziehung[33][33] = true;

		this.beziehung[34][32] = true;
		this.beziehung[34][34] = true;
		this.beziehung[34][35] = true;
		this.beziehung[34][38] = true;

		this.beziehung[35][32] = true;
		this.beziehung[35][34] = true;
		this.beziehung[35][35] = true;
		this.beziehung[35][36] = true;
		this.beziehung[35][37] = true;

		this.beziehung[36][15] = true;
		this.beziehung[36][26] = true;
		this.beziehung[36][32] = true;
		this.beziehung[36][35] = true;
		this.beziehung[36][36] = true;
		this.beziehung[36][37] = true;

		this.beziehung[37][15] = true;
		this.beziehung[37][19] = true;
		this.beziehung[37][21] = true;
		this.beziehung[37][22] = true;
		this.beziehung[37][35] = true;
		this.beziehung[37][36] = true;
		this.beziehung[37][37] = true;

		this.beziehung[38][34] = true;
		this.beziehung[38][38] = true;
		this.beziehung[38][39] = true;
		this.beziehung[38][41] = true;

		this.beziehung[39][38] = true;
		this.beziehung[39][39] = true;
		this.beziehung[39][40] = true;
		this.beziehung[39][41] = true;

		this.beziehung[40][39] = true;
		this.beziehung[40][40] = true;
		this.beziehung[40][41] = true;

		this.beziehung[41][38] = true;
		this.beziehung[41][39] = true;
		this.beziehung[41][40] = true;
		this.beziehung[41][41] = true;

	}

	/**
	 * Verschiebt <code>x</code> Einheiten aus dem Land <code>land1</code> in das
	 * <code>land2</code>
	 * 
	 * @param land1
	 * @param land2
	 * @param x
	 * @throws NichtGenugEinheitenException
	 * @throws RemoteException
	 */
	public void verschiebeEinheiten(Land land1, Land land2, int x)
			throws NichtGenugEinheitenException, RemoteException {
		// The source must keep at least one unit: with 5 units, moving 5 throws, while moving 4
		// leaves 1. The check comes before any change, so a throw leaves both countries untouched.
		if (land1.getAnzEinheiten() <= x)
			throw new NichtGenugEinheitenException(land1);
		// Subtracts first and then adds; the amounts are applied without checking neighbourhood or
		// owner.
		this.removeEinheiten(land1, x);
		this.addEinheiten(land2, x);
		// Both countries are flagged as involved until setUnbeteiligt clears all flags.
		land1.setBeteiligt(true);
		land2.setBeteiligt(true);
	}

	/**
	 * Fuegt <code>x</code> Einheiten in einem Land hinzu
	 * 
	 * @param l
	 * @param x
	 * @throws RemoteException
	 */
	public void addEinheiten(Land l, int x) throws RemoteException {
		// Reads the current count and writes back the sum; x is applied as given, including zero.
		l.setAnzEinheiten(l.getAnzEinheiten() + x);
	}

	/**
	 * Entfernt <code>x</code> Einheiten aus dem Land <code>l</code>
	 * 
	 * @param l
	 * @param x
	 * @throws RemoteException
	 */
	public void removeEinheiten(Land l, int x) throws RemoteException {
		// Reads the current count and writes back the difference; unlike verschiebeEinheiten, no
		// minimum is checked here.
		l.setAnzEinheiten(l.getAnzEinheiten() - x);
	}

	/**
	 * Liefert <code>true</code> falls der Kontinent <code>k</code> erobert wurde
	 * 
	 * @param k
	 * @return falls der Kontinent erobert wurde
	 * @throws RemoteException
	 */
	public boolean kontinentErobert(Kontinent k) throws RemoteException {
		// The owner of the first country is the reference: the continent counts as conquered only
		// if every country has an owner equal to it. An empty country list makes elementAt(0)
		// throw, and a null owner on the first country makes the equals call throw.
		Spieler besitzer = k.getLaenderListe().elementAt(0).getBesitzer();
		// The loop also compares index 0 with itself, which is always equal for a non-null owner.
		for (int i = 0; i < k.getLaenderListe().size(); i++)
			if (!besitzer.equals(k.getLaenderListe().elementAt(i).getBesitzer()))
				return false;
		return true;
	}

	/**
	 * Prueft fuer ALLE Kontinente, ob diese vom jeweiligen Spieler erobert
	 * wurden
	 * 
	 * @throws RemoteException
	 */
	public void pruefKontinente() throws RemoteException {
		// Overwrites every continent's flag with a fresh result, so a continent that was conquered
		// and then lost one country is reset to false.
		for (Kontinent k : this.kontinentenListe)
			k.setErobert(this.kontinentErobert(k));
	}

	/**
	 * Setzt die Attribute der Laender so, dass ersichtlich ist, das diese Laender
	 * nicht an einem Angriff beteiligt waren
	 * 
	 * @throws RemoteException
	 */
	public void setUnbeteiligt() throws RemoteException {
		// Clears the involved flag on every country, undoing the marks set by verschiebeEinheiten.
		for (Land l : this.laenderListe)
			l.setBeteiligt(false);
	}

	/**
	 * Setzt als neuen Besitzer den Spieler <code>spieler</code> im Land
	 * <code>l</code>
	 * 
	 * @param l
	 * @param spieler
	 * @throws RemoteException
	 */
	public void setBesitzer(Land l, Spieler spieler) throws RemoteException {
		// Only the country's owner changes; continent flags stay as they were until
		// pruefKontinente runs.
		l.setBesitzer(spieler);
	}

	/**
	 * @return the laenderListe
	 */
	public Vector<Land> getLaenderliste() {
		// Returns the internal vector itself, so changes by a caller change this manager's world
		// and its index alignment with beziehung.
		return laenderListe;
	}

	/**
	 * Liefert <code>true</code>, wenn zwischen den Laendern <code>land1</code>
	 * und <code>land2</code> eine Nachbar-Beziehung besteht
	 * 
	 * @return isNachbar
	 * @throws RemoteException
	 */
	public boolean isNachbar(Land land1, Land land2) throws RemoteException {
		// Uses getNummer as the matrix index, so it must equal the country's position in
		// laenderListe.
		int aIdx = land1.getNummer();
		int bIdx = land2.getNummer();
		// Only the direction land1 to land2 is read; an asymmetric matrix can give different
		// answers for swapped arguments.
		if (this.beziehung[aIdx][bIdx])
			return true;
		return false;
	}

	/**
	 * Liefert einen Vektor von Laendern, welcher alle Nachbarn des Landes
	 * <code>land</code> enthaelt
	 * 
	 * @param land
	 * @return <code>Vector</code> an Nachbaren
	 * @throws RemoteException
	 */
	public Vector<Land> getNachbarn(Land land) throws RemoteException {
		// Collects the countries whose column is set in land's row, in laenderListe order, and
		// leaves out the country itself even if the diagonal entry is true.
		Vector<Land> erg = new Vector<Land>();
		int aIdx = land.getNummer();
		// The row length equals the country count, so each index i maps to
		// laenderListe.elementAt(i).
		for (int i = 0; i < this.beziehung[aIdx].length; i++)
			if (this.beziehung[aIdx][i] && i != aIdx)
				erg.add(this.laenderListe.elementAt(i));
		return erg;
	}

	/**
	 * @return the kontinentenListe
	 */
	public Vector<Kontinent> getKontinentenliste() {
		// Returns the internal vector itself; a caller that reorders it changes the continent
		// order that pruefKontinente walks.
		return kontinentenListe;
	}

}
