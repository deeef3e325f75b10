/*
 * Lets Unity's calls be typed in by hand. The play test launches the activity and reads calls from
 * standard input until it ends. It invokes the matching public NMUnityPlayerActivity method by
 * reflection, runs the main looper, and prints the return value along with the Unity messages the
 * call caused. main runs this one test through JUnitCore, so the Robolectric runner is set up, and
 * it exits with 0 only if the test passed.
 */
package net.zalvovan;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches NMUnityPlayerActivity under Robolectric and plays Unity's part. Each line
 * of standard input is a call, "method|arg|arg…"; it prints the return value, if any, and every
 * UnitySendMessage the call caused. Run with: mvn -q test-compile && java @target/run.args
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        NMUnityPlayerActivity activity = Robolectric.setupActivity(NMUnityPlayerActivity.class);
        // Startup work posted during launch runs here, so it is not mixed into the first call's
        // output.
        shadowOf(getMainLooper()).idle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The -1 limit keeps trailing empty fields; for example, "m|a|" gives three parts, so
            // an empty last argument still counts toward the arity.
            String[] call = line.trim().split("\\|", -1);
            Method method = find(call[0], call.length - 1);
            if (method == null) {
                System.out.println("! no public method " + call[0] + " with " + (call.length - 1) + " arguments");
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] arguments = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // The arguments are converted outside the try, so a bad number throws
                // NumberFormatException and ends the whole session rather than printing a "!"
                // line.
                arguments[i] = convert(types[i], call[i + 1]);
            }
            // Clearing the log means only the messages this call causes are printed below.
            ShadowLog.clear();
            try {
                // Static methods are invoked with no receiver, and instance methods on the
                // launched activity.
                Object ret = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, arguments);
                // Replies posted to the main looper are delivered here, before the log is printed.
                shadowOf(getMainLooper()).idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + ret);
                }
            } catch (InvocationTargetException e) {
                // An exception thrown by the called method is printed, and reading continues with
                // the next line.
                System.out.println("! " + e.getCause());
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
                System.out.println(item.msg);
            }
        }
    }

    private static Method find(String name, int argumentCount) {
        // The first method matching both name and argument count wins. getMethods returns methods
        // in no fixed order, so overloads with the same count are not chosen predictably.
        for (Method method : NMUnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argumentCount) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class) {
            // Only "true", in any case, gives true; any other text gives false.
            return Boolean.parseBoolean(text);
        } else if (type == String[].class) {
            // A comma list such as "a,b" becomes {"a", "b"}. Any other parameter type receives the
            // raw text.
            return text.split(",");
        }
        return text;
    }
}
