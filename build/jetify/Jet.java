// Build tool, not app code: makes com.alibaba:arouter-api:1.5.2-jetified, the ARouter API with its support-library names
// rewritten to AndroidX (what the Android build's Jetifier does), so that ARouter sets the arguments of AndroidX fragments
// it navigates to. Run once (asm, asm-commons and asm-tree 9.6 from the local repository):
//   javac -cp $ASM Jet.java; unzip arouter-api-1.5.2.aar into w/ and classes.jar into w/cls; java -cp .:$ASM Jet w/cls;
//   jar the classes back into w/classes.jar, zip w/ as arouter-api-1.5.2-jetified.aar, and
//   mvn -o install:install-file -Dfile=arouter-api-1.5.2-jetified.aar -DpomFile=<1.5.2 pom with version 1.5.2-jetified> -Dpackaging=aar
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import java.nio.file.*;
import java.util.*;

/** Rewrites the support-library names in compiled classes to their AndroidX names, as the Android build's Jetifier does. */
public class Jet {
    public static void main(String[] a) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        map.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        map.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        map.put("android/support/annotation/NonNull", "androidx/annotation/NonNull");
        map.put("android/support/annotation/Nullable", "androidx/annotation/Nullable");
        map.put("android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");
        Remapper r = new SimpleRemapper(map);
        try (var s = Files.walk(Path.of(a[0]))) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader cr = new ClassReader(Files.readAllBytes(p));
                ClassWriter cw = new ClassWriter(0);
                cr.accept(new ClassRemapper(cw, r), 0);
                Files.write(p, cw.toByteArray());
            }
        }
    }
}
