/*
 * Pairs each .aar in the input folder with a same-named file in the output folder, skipping other
 * entries. The whole set is transformed in a single Processor run built from Jetifier's default
 * configuration.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Build tool: rewrites the support-library AARs of one folder to androidx. Args: in, out. */
public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> files = new HashSet<FileMapping>();
        for (File in : new File(args[0]).listFiles()) {
            if (in.getName().endsWith(".aar")) {
                // Input and output differ only in folder, so names are kept.
                files.add(new FileMapping(in, new File(out, in.getName())));
            }
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null).transform2(files, true, false);
    }
}
