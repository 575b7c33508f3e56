/*
 * Forwards coroutine launches to CoroutineBuilders and reads a package's binary
 * AndroidManifest.xml by asset cookie. parseManifest walks the XML once, tracking whether the
 * parser is inside a queries element, and gathers the manifest's package attribute, each
 * uses-permission name with its maxSdkVersion, and the package names listed under queries into a
 * ShareHelper.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// kotlinx.coroutines' launch (as CoroutineBuilders builds it), plus the permissions library's
// manifest reader.
public final class PlatformUtils {

    /**
     * All arguments pass through unchanged.
     */
    public static TaskHandle launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    /**
     * Namespace of the android: attributes; permission and package names are read in it, while the
     * manifest's own package attribute has no namespace.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public static ShareHelper parseManifest(Context context, int cookie) throws IOException, XmlPullParserException {
        // first: the package name; second: the <uses-permission> entries; third: the packages named
        // under <queries>.
        String packageName = null;
        ArrayList<ManifestPermission> permissions = new ArrayList<>();
        ArrayList<String> queries = new ArrayList<>();
        boolean inQueries = false;
        // The cookie picks which loaded asset path's manifest is opened; try-with-resources closes
        // the parser even when parsing throws.
        try (XmlResourceParser parser = context.getAssets().openXmlResourceParser(cookie, "AndroidManifest.xml")) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Checked before the start-tag filter below, so leaving queries clears the flag
                // and later package elements are not collected.
                if (event == XmlPullParser.END_TAG && parser.getName().equals("queries")) {
                    inQueries = false;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "manifest":
                        packageName = parser.getAttributeValue(null, "package");
                        break;
                    case "uses-permission":
                        permissions.add(new ManifestPermission(parser.getAttributeValue(ANDROID, "name"),
                                parser.getAttributeIntValue(ANDROID, "maxSdkVersion", Integer.MAX_VALUE)));
                        break;
                    case "queries":
                        inQueries = true;
                        break;
                    case "package":
                        // Package elements outside queries are ignored.
                        if (inQueries) {
                            queries.add(parser.getAttributeValue(ANDROID, "name"));
                        }
                        break;
                }
            }
        }
        // packageName stays null when no manifest element carries a package attribute.
        return new ShareHelper(packageName, permissions, queries);
    }
}
