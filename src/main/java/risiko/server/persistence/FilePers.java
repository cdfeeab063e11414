package risiko.server.persistence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Wrapper-Klasse für anzulegende Spielstände/Highscores und speichern der Spieler-Objekte.
 *
 */
public class FilePers
{
  private ObjectOutputStream oos;
  private ObjectInputStream ois;
  private BufferedReader br;
  private int anz; // int variable um die Spielstände-Nummer zu ermitteln
  
  /**
   * Scans downward from 100 for the highest existing save file; datei is always number i+1 when it
   * is checked. If spielstand5.ser is the highest, anz ends as 5; with none, anz ends as 0.
   */
  public FilePers()throws FileNotFoundException, IOException{
	  int i = 99;
	  File datei = new File("scores/spielstand" + (i + 1) + ".ser");
	  while(!datei.exists() && i>=0){
		  datei = new File("scores/spielstand" + i + ".ser");
		  i--;
	  }
	  anz = i+1;
  }
  
  public void objektSpeichern(Object o) throws IOException
  {
   // Opened only once, at number anz+1, so saving never overwrites the newest file; later calls
   // append to the same stream.
   if(oos==null)
    oos = new ObjectOutputStream(new FileOutputStream("scores/spielstand"+ (anz + 1)+".ser"));
   oos.writeObject(o);
   oos.flush();
  }
  
  public void close() throws IOException{
	  // Only valid after objektSpeichern has opened the stream.
	  oos.close();
  }
  
  public Vector<Object> objektLaden() throws FileNotFoundException, IOException, ClassNotFoundException{
	  // Reads the newest save and expects at least two objects in it, returned in the order
	  // written.
	  FileInputStream datei = new FileInputStream("scores/spielstand"+anz+".ser");
	  try{
		  ois = new ObjectInputStream(datei);
		  Vector<Object> erg = new Vector<Object>();
		  erg.add(ois.readObject());
		  erg.add(ois.readObject());
		  return erg;
	  }finally{
		  // also when the file cannot be read
		  datei.close();
	  }
  }
  
  /**
   * Lada die enthaltene Highscore txt-Datei
   * @param datei Name der Highscore-Datei
   * @return Eine Liste mit Zeilen
   * @throws IOException
   */
  public Vector<String> zeilenLaden(String datei) throws IOException{
	  Vector<String> erg = new Vector<String>();
	  // An empty file gives an empty vector.
	  br = new BufferedReader(new InputStreamReader(new FileInputStream(datei), StandardCharsets.UTF_8));
	  String zeile = "";
	  while(zeile != null){
		  zeile = br.readLine();
		  if(zeile != null)
			  erg.add(zeile);
	  }
	  br.close();
	  return erg;
  }
}
