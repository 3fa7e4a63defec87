/*
 * Produces a resource project, of package android, that supplies ids for framework attrs, dimens
 * and colors that the APK does not already declare. It first runs aapt to list every resource the
 * APK declares, keyed as type/name. It then reflects over the jar's R classes and, for each
 * remaining int field whose type byte matches, writes a placeholder definition plus a public entry
 * pinning its id. If the dump fails or yields nothing, it aborts before anything is written.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

/**
 * Build tool: writes a resource set of package "android" declaring, under their real ids, the
 * framework attrs, colors and dimens of the android-all jar that framework-res.apk (API 29) lacks.
 * Args: android-all jar, framework-res.apk, output folder.
 */
public class FrameworkExtras {
    public static void main(String[] args) throws Exception {
        Set<String> known = new HashSet<String>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", args[1])
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("spec resource ")) {
                // The fourth token looks like android:attr/theme: and is cut down to attr/theme,
                // the same type/name form that is checked later.
                String name = line.split(" ")[3];
                known.add(name.substring("android:".length(), name.length() - 1));
            }
        }
        // Waiting only after the output is fully read keeps the pipe drained; a zero exit with no
        // spec lines counts as failure too.
        if (p.waitFor() != 0 || known.isEmpty()) {
            throw new IllegalStateException("aapt dump resources failed on " + args[1]);
        }
        File values = new File(args[2], "res/values");
        values.mkdirs();
        PrintWriter out = new PrintWriter(new File(values, "public.xml"), "UTF-8");
        out.println("<resources>");
        // A null parent keeps the tool's own classpath out, so android.R is loaded from the jar
        // alone.
        ClassLoader jar = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, null);
        String[] types = {"attr", "dimen", "color"};
        // Parallel to types: the expected type byte (bits 16–23) of each kind's ids, e.g.
        // 0x01010000 >> 16 & 0xff = 0x01 for attr.
        int[] codes = {0x01, 0x05, 0x06};
        for (int t = 0; t < types.length; t++) {
            String type = types[t];
            for (Field f : Class.forName("android.R$" + type, false, jar).getFields()) {
                // An id under another type code is a staged one (0x01b7....), left out.
                if (f.getType() != int.class || known.contains(type + "/" + f.getName())
                        || (f.getInt(null) >> 16 & 0xff) != codes[t]) {
                    continue;
                }
                String name = f.getName();
                if (type.equals("attr")) {
                    out.println("<attr name=\"" + name + "\"/>");
                } else if (type.equals("color")) {
                    // Values are placeholders (transparent color, zero dimen); only the pinned id
                    // matters.
                    out.println("<color name=\"" + name + "\">#00000000</color>");
                } else {
                    out.println("<dimen name=\"" + name + "\">0dp</dimen>");
                }
                // The id is written as eight hex digits, e.g. 16842752 becomes 0x01010000.
                out.println("<public type=\"" + type + "\" name=\"" + name + "\" id=\""
                        + String.format("0x%08x", f.getInt(null)) + "\"/>");
            }
        }
        out.println("</resources>");
        // Closing flushes the file; PrintWriter reports write errors only through checkError,
        // which is not called.
        out.close();
        PrintWriter manifest = new PrintWriter(new File(args[2], "AndroidManifest.xml"), "UTF-8");
        manifest.println("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>");
        manifest.close();
    }
}
