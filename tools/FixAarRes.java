/*
 * Prepares unpacked AAR resource XML for compilation by rewriting it in place. Every .xml file one
 * level below each AAR's res folder is read twice. The first pass collects all macro definitions
 * from every file into a single map. The second pass makes the per-file rewrites and then expands
 * macro references using that map. Collection has to finish before any rewriting, because
 * rewriting values files removes the macro definitions themselves.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Build tool: rewrites unpacked AAR resources that Debian's aapt (v1) rejects. Arg: folder of unpacked AARs. */
public class FixAarRes {
    /**
     * Group 1 is the macro name and group 2 its text, which cannot contain '<'; the trailing \s*
     * lets removal also take the whitespace after the element.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    /**
     * Only dimens whose text ends in '%' match, e.g. <dimen name="a">50%</dimen>.
     */
    static final Pattern FRACTION = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");

    public static void main(String[] args) throws IOException {
        List<File> files = new ArrayList<File>();
        for (File aar : new File(args[0]).listFiles()) {
            File res = new File(aar, "res");
            if (res.isDirectory()) {
                for (File dir : res.listFiles()) {
                    for (File f : dir.listFiles()) {
                        if (f.getName().endsWith(".xml")) {
                            files.add(f);
                        }
                    }
                }
            }
        }
        // Keys carry the "@macro/" prefix so they match reference text directly; a name defined
        // twice keeps the later value.
        Map<String, String> macros = new LinkedHashMap<String, String>();
        for (File f : files) {
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) {
                macros.put("@macro/" + m.group(1), m.group(2).trim());
            }
        }
        for (File f : files) {
            String s = read(f);
            String t = s;
            // Prefix test also covers qualified folders such as values-v21.
            if (f.getParentFile().getName().startsWith("values")) {
                t = MACRO.matcher(t).replaceAll("");
                // <id name="x"/> becomes <item type="id" name="x"/>; a self-closing element stays
                // self-closing.
                t = t.replace("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>");
                // 50% example becomes <item name="a" type="dimen" format="fraction">50%</item>.
                t = FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Only matches when format comes before name.
                t = t.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
            } else {
                // Non-values files (layouts and the like) get "@id/x" turned into "@+id/x", so the
                // id is declared where it is referenced.
                t = t.replace("=\"@id/", "=\"@+id/");
            }
            if (t.contains("@macro/")) {
                for (Map.Entry<String, String> e : macros.entrySet()) {
                    // A reference is replaced only when followed by '<' or '"', so "@macro/a" is
                    // not replaced inside "@macro/ab"; e.g. text="@macro/t" with t = Hi becomes
                    // text="Hi".
                    t = t.replace(e.getKey() + "<", e.getValue() + "<").replace(e.getKey() + "\"", e.getValue() + "\"");
                }
            }
            // Unchanged files are left untouched on disk.
            if (!t.equals(s)) {
                Files.write(f.toPath(), t.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
