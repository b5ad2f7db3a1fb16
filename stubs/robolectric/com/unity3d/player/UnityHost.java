// Stand-in for the Unity engine's side (not rebuilt): plays the game's C# calls on MainActivity.
// Run: mvn -q test -Dtest=UnityHost -Dcalls=FILE. Robolectric starts the app from the manifest
// (GameApplication, then MainActivity). Each line of FILE is a call as Unity makes it: a
// MainActivity method name and its one argument (none for a method without one), or
// Class.method and its argument for a public static call. Lines starting with # are passed over.
package com.unity3d.player;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.game.MainActivity;
import com.ad.sdk.base.BaseAdProxy;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] call = line.split("\\s+", 2);
            String name = call[0];
            Object target = activity;
            Class<?> type = MainActivity.class;
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                target = null;
                type = Class.forName(name.substring(0, dot));
                name = name.substring(dot + 1);
            }
            Method method = find(type, name, call.length - 1);
            Object[] args = call.length > 1 ? new Object[]{convert(call[1], method.getParameterTypes()[0])} : new Object[0];
            Object result = method.invoke(target, args);
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("  returned " + describe(result));
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) {
                View view = content.getChildAt(i);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                System.out.println("  view " + view.getClass().getName() + " " + params.width + "x" + params.height
                        + " gravity=" + params.gravity
                        + " visibility=" + (view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE"));
            }
        }
    }

    /**
     * Takes the first public method with this name and argument count, whatever its parameter
     * types; Unity's AndroidJavaObject picks an overload by the argument types.
     */
    private static Method find(Class<?> type, String name, int argumentCount) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argumentCount) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + argumentCount + " argument(s)");
    }

    /**
     * Parses only long and int; any other parameter gets the raw string, so a boolean or float one
     * fails in invoke, though Unity passes those types directly.
     */
    private static Object convert(String value, Class<?> type) {
        if (type == long.class) {
            return Long.parseLong(value);
        }
        if (type == int.class) {
            return Integer.parseInt(value);
        }
        return value;
    }

    private static String describe(Object result) {
        if (result instanceof byte[]) {
            return ((byte[]) result).length + " bytes: " + new String((byte[]) result).replaceAll("\\s+", " ");
        }
        if (result instanceof BaseAdProxy) {
            return ((BaseAdProxy) result).channelName;
        }
        return String.valueOf(result);
    }
}
