/*
 * Streams an XML document through an XmlPullParser and reports each start tag, text node and end
 * tag to subclass callbacks. The three parse overloads take a byte stream with a named encoding, a
 * String or a Reader, and each ends in parseEvents. A stack of open element names lets each text
 * event carry the name of its innermost enclosing element. Callback return values are ignored, and
 * exceptions from the parser or the callbacks pass to the caller.
 */
package com.valvotia.android.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Stack;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class LyricsXmlParser {

    private String mEncoding;

    public void parse(InputStream in, String encoding) throws IOException, JSONException,
            XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, encoding);

        parseEvents(parser);
    }

    public void parse(String xml) throws IOException, JSONException, XmlPullParserException {
        parse(new StringReader(xml));
    }

    public void parse(Reader reader) throws IOException, JSONException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(reader);

        parseEvents(parser);
    }

    private void parseEvents(XmlPullParser parser) throws IOException, JSONException,
            XmlPullParserException {
        // For stream input this is the encoding in use; for Reader input the pull parser API
        // returns null.
        mEncoding = parser.getInputEncoding();
        Stack<String> stack = new Stack<String>();
        while (true) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    stack.push(parser.getName());
                    onStartElement(stack.peek());
                    break;
                case XmlPullParser.TEXT:
                    onText(stack.peek(), parser.getText());
                    break;
                case XmlPullParser.END_TAG:
                    // Popping pairs each end tag with the name pushed by its start tag.
                    onEndElement(stack.pop());
                    break;
                case XmlPullParser.END_DOCUMENT:
                    return;
                default:
                    break;
            }
        }
    }

    public abstract boolean onStartElement(String name);

    public abstract boolean onText(String name, String text);

    public abstract boolean onEndElement(String name) throws LyricsException, JSONException;
}
