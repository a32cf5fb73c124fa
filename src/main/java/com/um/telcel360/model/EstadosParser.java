package com.um.telcel360.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.um.telcel360.conection.CachedDataConection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EstadosParser {
	private Context c;
	public static final String ITEMS_COUNT= "cacstotal";

	public EstadosParser(Context c) {
		this.c = c;
	}
	/**
	 * El primer dato a comprobar es si el feed ha sido modificado desde la ultima descarga
	 * Pedimos el XML con una conexión cacheable, para que si no ha sido modificado, no lo 
	 * descargue de nuevo sino que utilice el archivo local, por ahora solo construye la base de datos
	 * @return
	 */
	public boolean BuscarDatos(){		
		// The service key derived from this URL is "cac.xml".
		String URL = "http://cacs.example/services/cac.xml";
		//Verificamos si el feed se ha modificado
		CachedDataConection con = new CachedDataConection(c.getApplicationContext(), ((Activity) c).getPreferences(Activity.MODE_PRIVATE));
		// -1 means never parsed or flushed, and 0 means the last feed had no items. Both force a
		// download.
		int t = ((Activity) c).getPreferences(Activity.MODE_PRIVATE).getInt(EstadosParser.ITEMS_COUNT, -1);
		// Always makes a network request, even when the database is already filled.
		boolean d = con.isModified(URL);
		if(d || t<1){
			//Si ha sido modificado, freshContent, tendremos el XML recuperado desde la Red
			String freshContent = con.getData(URL);
			return parseData(freshContent);
		}
		else{
			return true;
		}

	}

	String getAtributeFromItemNode(String str, Element item){
		String n = null;
		try{
			// A missing tag or an empty element throws NullPointerException. For example, <atm/>
			// gives "---".
			Element element = (Element) (item.getElementsByTagName(str)).item(0);
			n = element.getChildNodes().item(0).getNodeValue();
		}catch(NullPointerException e){}
		if(n ==null)
			n= "---";
		return n;
	}
	
	
	/**
	 * Series of steps to parse a XML data structures
	 * to create a new instance of the SQLite database with all elements and
	 * information of the CACs
	 * @param freshContent
	 * @return
	 */
	boolean parseData(String freshContent){
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// Rejects any DOCTYPE. If the parser lacks this feature, entity expansion is
				// switched off instead.
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException pce) {
				dbf.setExpandEntityReferences(false);
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(freshContent.getBytes());
			// Parsing happens before DBFlush, so a malformed document returns false with the old
			// rows still in place.
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("item");
			int i= 0;
			Estados e = new Estados(c);
			boolean DBOPEN = e.openDB();
			if (DBOPEN)
				e.DBFlush();//Borrar registros
			for (i = 0; i < nodeList.getLength(); i++) {
				Estados.CAC cac = new Estados.CAC(i, null, null, "");
				cac.title= getAtributeFromItemNode("title", (Element) nodeList.item(i));
				cac.numero= getAtributeFromItemNode("numero", (Element) nodeList.item(i));
				cac.colonia= getAtributeFromItemNode("colonia", (Element) nodeList.item(i));
				cac.atm= getAtributeFromItemNode("atm", (Element) nodeList.item(i));
				cac.kiosco= getAtributeFromItemNode("kiosco", (Element) nodeList.item(i));
				cac.horario= getAtributeFromItemNode("horario", (Element) nodeList.item(i));
				cac.municipio= getAtributeFromItemNode("municipio", (Element) nodeList.item(i));
				cac.calle= getAtributeFromItemNode("calle", (Element) nodeList.item(i));
				cac.referencias= getAtributeFromItemNode("referencias", (Element) nodeList.item(i));
				cac.codigo_postal= getAtributeFromItemNode("codigo_postal", (Element) nodeList.item(i));
				cac.estado= getAtributeFromItemNode("estado", (Element) nodeList.item(i));
				cac.latitud= getAtributeFromItemNode("latitud", (Element) nodeList.item(i));
				cac.longitud= getAtributeFromItemNode("longitud", (Element) nodeList.item(i));
				if (DBOPEN)
					e.insertar(cac);
			}
			SharedPreferences.Editor edit =  ((Activity) c).getPreferences(Activity.MODE_PRIVATE).edit();
			// i counts item nodes, not successful inserts. A duplicate title that fails to insert
			// is still counted. With the database closed nothing was stored, so -1 forces a new
			// parse next time.
			edit.putInt(EstadosParser.ITEMS_COUNT, DBOPEN ? i : -1);
			edit.commit();
			if (DBOPEN)
				e.closeDB();
			return true;

		}catch(NullPointerException e){
			e.printStackTrace();
		} 
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
