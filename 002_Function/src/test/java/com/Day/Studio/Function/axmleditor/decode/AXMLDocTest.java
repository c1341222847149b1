/*
 * Checks that the static setters on xmlu7f16u8bd1, followed by operation(), rewrite a binary
 * manifest in place, and that AXMLDoc.parse then build gives back the input bytes unchanged. The
 * dump helper parses a file with AXMLDoc and renders each start element with its attributes as
 * text, so a whole document can be compared as one string. Each test first copies its classpath
 * resource into a temporary folder, so the resources themselves are never written. The settings on
 * xmlu7f16u8bd1 are static and persist between calls, so a later operation() reuses the path and
 * version code set earlier.
 */
package com.Day.Studio.Function.axmleditor.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Day.Studio.Function.xmlu7f16u8bd1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AndroidManifest.xml was compiled by aapt from a manifest with package, android:versionCode, an
 * android:label that refers to @android:string/ok, android:allowBackup and one activity.
 * AndroidManifest-utf8.xml is the same document with its string pool in UTF-8; aapt dumps both alike.
 */
public class AXMLDocTest {

    /**
     * JUnit creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File copy(String resource) throws Exception {
        File file = folder.newFile();
        // REPLACE_EXISTING is needed because newFile has already created the empty target, and
        // Files.copy would otherwise throw FileAlreadyExistsException.
        Files.copy(getClass().getResourceAsStream("/" + resource), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    // Each start element and its attributes, much as aapt dump xmltree shows them.
    private static String dump(File file) throws Exception {
        AXMLDoc doc = new AXMLDoc();
        doc.parse(new FileInputStream(file));
        StringBuilder out = new StringBuilder();
        for (AXMLDoc.Node node : doc.nodes) {
            // Other node types are skipped, so end tags and namespace nodes add no lines to the
            // dump.
            if (node.type != 0x0102) {
                continue;
            }
            out.append(doc.strings.get(node.name)).append('\n');
            for (AXMLDoc.Attribute a : node.attributes) {
                // A negative ns means the attribute has no namespace and prints bare, as package
                // does. The android namespace prints "android:" and any other namespace prints
                // "?:".
                out.append("  ").append(a.ns < 0 ? "" : doc.strings.get(a.ns).equals(AXMLDoc.ANDROID_NS) ? "android:" : "?:");
                out.append(doc.strings.get(a.name));
                // Resource IDs are indexed by the name's string index, so only names that fall
                // inside the ID table show one: versionCode gets 0x0101021b, while package gets
                // none.
                if (a.name < doc.resourceIds.size()) {
                    out.append(String.format("(0x%08x)", doc.resourceIds.get(a.name)));
                }
                out.append(String.format("=(0x%x)", a.type));
                // Only string-typed values are looked up in the pool. All others print their raw
                // data in hex, so version code 42 prints as 2a and a true boolean prints as
                // ffffffff.
                out.append(a.type == AXMLDoc.TYPE_STRING ? doc.strings.get(a.data) : Integer.toHexString(a.data));
                out.append(a.raw < 0 ? "" : " raw " + doc.strings.get(a.raw)).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void operationRewritesTheManifest() throws Exception {
        File file = copy("AndroidManifest.xml");
        xmlu7f16u8bd1.set名称("New Name");
        xmlu7f16u8bd1.set版本号(42);
        xmlu7f16u8bd1.set版本("2.5.1");
        xmlu7f16u8bd1.set包名("com.example.after");
        xmlu7f16u8bd1.setXmlxml路径(file.getPath());
        assertTrue(xmlu7f16u8bd1.operation());
        // The label, a reference to @android:string/ok before the call, comes out as a plain
        // string (type 0x3) whose raw value is also "New Name".
        assertEquals("manifest\n"
                + "  android:versionCode(0x0101021b)=(0x10)2a\n"
                + "  android:versionName(0x0101021c)=(0x3)2.5.1 raw 2.5.1\n"
                + "  android:compileSdkVersion(0x01010572)=(0x10)1d\n"
                + "  android:compileSdkVersionCodename(0x01010573)=(0x3)10.0.0 raw 10.0.0\n"
                + "  package=(0x3)com.example.after raw com.example.after\n"
                + "  platformBuildVersionCode=(0x10)1d raw 29\n"
                + "  platformBuildVersionName=(0x3)10.0.0 raw 10.0.0\n"
                + "application\n"
                + "  android:label(0x01010001)=(0x3)New Name raw New Name\n"
                + "  android:debuggable(0x0101000f)=(0x12)0\n"
                + "  android:allowBackup(0x01010280)=(0x12)0\n"
                + "activity\n"
                + "  android:name(0x01010003)=(0x3).Main raw .Main\n"
                + "  android:exported(0x01010010)=(0x12)ffffffff\n", dump(file));

        // Null strings leave their attributes as they were.
        xmlu7f16u8bd1.set名称(null);
        xmlu7f16u8bd1.set版本(null);
        xmlu7f16u8bd1.set包名(null);
        // The path and version code 42 are still set from before, so the second run rewrites the
        // same values into the same file.
        String before = dump(file);
        assertTrue(xmlu7f16u8bd1.operation());
        assertEquals(before, dump(file));
    }

    @Test
    public void operationFailsOnAMissingOrPlainTextFile() throws Exception {
        xmlu7f16u8bd1.setXmlxml路径(new File(folder.getRoot(), "missing.xml").getPath());
        assertFalse(xmlu7f16u8bd1.operation());

        File text = folder.newFile("AndroidManifest.xml");
        byte[] xml = "<manifest package=\"a.b\"/>".getBytes(StandardCharsets.UTF_8);
        Files.write(text.toPath(), xml);
        xmlu7f16u8bd1.setXmlxml路径(text.getPath());
        assertFalse(xmlu7f16u8bd1.operation());
        // A failed operation must leave a non-binary file byte-for-byte as it was.
        assertArrayEquals(xml, Files.readAllBytes(text.toPath()));
    }

    @Test
    public void anUnchangedDocumentBuildsBackToTheSameBytes() throws Exception {
        // Both string-pool encodings go through the same round trip.
        for (String resource : new String[] {"AndroidManifest.xml", "AndroidManifest-utf8.xml"}) {
            byte[] original = Files.readAllBytes(copy(resource).toPath());
            AXMLDoc doc = new AXMLDoc();
            doc.parse(new ByteArrayInputStream(original));
            ByteArrayOutputStream built = new ByteArrayOutputStream();
            doc.build(built);
            // The resource name is the assertion message, so a failure shows which file differed.
            assertArrayEquals(resource, original, built.toByteArray());
        }
    }
}
