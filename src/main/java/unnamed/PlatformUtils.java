package unnamed;

import android.content.Context;

import java.io.IOException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

import org.xmlpull.v1.XmlPullParserException;

// kotlinx.coroutines' launch under a second name, plus the permissions library's manifest reader.
public final class PlatformUtils {

    public static TaskHandle launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return CoroutineBuilders.launch(scope, context, start, block, defaults);
    }

    public static ShareHelper parseManifest(Context context, int cookie) throws IOException, XmlPullParserException {
        throw new UnsupportedOperationException("issue 8: parse the app manifest for the permissions plugin");
    }
}
