/*
 * Loads server settings from the bundled raw XML resource R.raw.server and passes them to
 * ServerUrlMapping. load parses the whole resource with JDOM, then walks the root's direct
 * children in document order and hands each one to readChild. readChild sends host elements to
 * readHostNote and api elements to readServerNote, and skips children with any other name. Deeper
 * elements are read only through readSingleNoteValue.
 */
package com.uc56.core.IO;

import android.content.Context;

import com.uc56.android.courier.core.R;
import com.uc56.core.API.ServerUrlMapping;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ServerConfigLoader {

    private static final String TAG = "SERVER";

    private static final String API = "api";
    private static final String HOST = "host";

    @SuppressWarnings("unchecked")
    public static void load(Context context) throws FileNotFoundException, JDOMException, IOException {

        InputStream in = context.getResources().openRawResource(R.raw.server);

        SAXBuilder sb = new SAXBuilder();
        Document doc;
        // Parse errors from build propagate to the caller; the finally closes the stream whether
        // or not parsing succeeds.
        try {
            doc = sb.build(in);
        } finally {
            in.close();
        }

        Element root = doc.getRootElement();

        // 读出所有第一个子元素
        List<Element> list = root.getChildren();

        for (int i = 0; i < list.size(); i++) {

            readChild(list.get(i));

        }

    }

    private static void readChild(Element item) {

        if(HOST.equals(item.getName())) {
            readHostNote(item);
        } else if(API.equals(item.getName())) {
            readServerNote(item);
        }

    }

    private static void readHostNote(Element item) {
        // getValue returns the concatenated, untrimmed text of the element and all its
        // descendants, so whitespace around the host in the XML is kept in the value passed to
        // setHost.
        String host = item.getValue();
        ServerUrlMapping.setHost(host);
    }

    private static void readServerNote(Element item) {

        String id = item.getAttributeValue("id");
        String method = item.getAttributeValue("method");
        String manualProcessErrorStr = item.getAttributeValue("manual_process_error");

        boolean manualProcessError = false;
        try {
            // parseBoolean yields true only for "true" in any letter case; a missing attribute
            // (null) or any other text gives false.
            manualProcessError = Boolean.parseBoolean(manualProcessErrorStr);
        }catch (Exception e) {}


        String uri = readSingleNoteValue(item, "URI");
        String header = readSingleNoteValue(item, "header");
        String cover_host = readSingleNoteValue(item, "cover_host");

        ServerUrlMapping.addServer(id, method, manualProcessError, uri, header, cover_host);

    }

    /**
     * Returns the text of the first child named noteName, or null when item is null or has no such
     * child; for example an api element without a header child passes null as header to addServer.
     */
    private static String readSingleNoteValue(Element item, String noteName) {
        return item == null
                ? null
                : item.getChildren(noteName) == null
                    ? null
                    : item.getChildren(noteName).size() > 0
                        ? ((Element) item.getChildren(noteName).get(0)).getValue()
                        : null;
    }

}
