/*
 * Works in two steps. First it rewrites the app's R.java in place. Then, for each other package,
 * it builds a subclass R from the AAR's R.txt and manifest. The rewritten text r is reused for the
 * type checks, so a type is emitted only if the app's R declares it as a nested class, which keeps
 * every generated extends clause pointing at an existing class.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build tool: makes the app's R classes extendable and writes, for each unpacked AAR with an R.txt,
 * an R in the AAR's package whose nested classes extend the app's (AAR code reads R fields with
 * getstatic, which resolves through superclasses). Args: folder of unpacked AARs, R source root, app package.
 */
public class LibraryR {
    public static void main(String[] args) throws IOException {
        File root = new File(args[1]);
        String app = args[2];
        File appR = new File(root, app.replace('.', '/') + "/R.java");
        String r = new String(Files.readAllBytes(appR.toPath()), StandardCharsets.UTF_8);
        // Only nested classes match; the top-level "public final class R" has no static and stays
        // final.
        r = r.replace("public static final class ", "public static class ");
        Files.write(appR.toPath(), r.getBytes(StandardCharsets.UTF_8));

        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        // Sorted maps and sets give stable output; AARs sharing a package merge into one set.
        Map<String, Set<String>> types = new TreeMap<String, Set<String>>();
        for (File aar : new File(args[0]).listFiles()) {
            File txt = new File(aar, "R.txt");
            File manifest = new File(aar, "AndroidManifest.xml");
            if (!txt.isFile() || !manifest.isFile()) {
                continue;
            }
            Matcher m = pkg.matcher(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
            // AARs without a package attribute are skipped, as are those in the app's package,
            // which would otherwise overwrite the app's R.java.
            if (!m.find() || m.group(1).equals(app)) {
                continue;
            }
            Set<String> set = types.get(m.group(1));
            if (set == null) {
                set = new TreeSet<String>();
                types.put(m.group(1), set);
            }
            for (String line : Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8)) {
                // A line such as "int attr foo 0x7f010000" yields type attr; the trailing space in
                // the check stops a type from matching a longer class name.
                String[] parts = line.split(" ");
                if (parts.length > 1 && r.contains("public static class " + parts[1] + " ")) {
                    set.add(parts[1]);
                }
            }
        }
        for (Map.Entry<String, Set<String>> e : types.entrySet()) {
            File out = new File(root, e.getKey().replace('.', '/') + "/R.java");
            out.getParentFile().mkdirs();
            PrintWriter w = new PrintWriter(out, "UTF-8");
            w.println("package " + e.getKey() + ";");
            w.println();
            // Written even when the set is empty, giving an R with no nested classes.
            w.println("public final class R {");
            for (String type : e.getValue()) {
                // E.g. app com.app and type string give "public static class string extends
                // com.app.R.string {}".
                w.println("    public static class " + type + " extends " + app + ".R." + type + " {}");
            }
            w.println("}");
            w.close();
        }
    }
}
