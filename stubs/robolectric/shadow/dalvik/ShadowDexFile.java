// Stand-in for the device's dex listing under Robolectric (not rebuilt): a DexFile shadow whose
// entries are the class names found in the class-path directories of java.class.path, so that the
// app's class scan sees the app's classes as it does on a device.
package shadow.dalvik;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {
    @Implementation
    protected void __constructor__(String fileName) throws IOException {
    }

    @Implementation
    protected Enumeration<String> entries() {
        List<String> names = new ArrayList<>();
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File dir = new File(path);
            if (dir.isDirectory()) {
                addClassNames(dir, "", names);
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() throws IOException {
    }

    private static void addClassNames(File dir, String prefix, List<String> names) {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                addClassNames(file, prefix + name + ".", names);
            } else if (name.endsWith(".class")) {
                names.add(prefix + name.substring(0, name.length() - ".class".length()));
            }
        }
    }
}
