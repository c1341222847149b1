/*
 * Holds manifest edit settings in static fields that the setters fill, and operation() applies
 * them to a binary XML file. It parses the file at the set path, passes the app name to the
 * application editor, passes version code, version name and package name to the package editor,
 * and then writes the document back over the same file. The setters must run first: any string
 * left unset goes to the editors as null, and versionCode as 0.
 */
package com.Day.Studio.Function;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;
import com.Day.Studio.Function.axmleditor.editor.ApplicationInfoEditor;
import com.Day.Studio.Function.axmleditor.editor.PackageInfoEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class xmlu7f16u8bd1 {

    /**
     * These fields are static, so values persist across calls and every caller shares them.
     */
    private static String xmlPath;
    private static String packageName;
    private static String appName;
    private static String versionName;
    private static int versionCode;

    public static void set名称(String appName) {
        xmlu7f16u8bd1.appName = appName;
    }

    public static void set版本号(int versionCode) {
        xmlu7f16u8bd1.versionCode = versionCode;
    }

    public static void set版本(String versionName) {
        xmlu7f16u8bd1.versionName = versionName;
    }

    public static void set包名(String packageName) {
        xmlu7f16u8bd1.packageName = packageName;
    }

    public static void setXmlxml路径(String xmlPath) {
        xmlu7f16u8bd1.xmlPath = xmlPath;
    }

    // Rewrites the binary manifest in place; returns false on any failure.
    public static boolean operation() {
        try {
            File file = new File(xmlPath);
            AXMLDoc doc = new AXMLDoc();
            doc.parse(new FileInputStream(file));
            ApplicationInfoEditor applicationEditor = new ApplicationInfoEditor(doc);
            applicationEditor.setEditorInfo(new ApplicationInfoEditor.EditorInfo(appName, false));
            applicationEditor.commit();
            PackageInfoEditor packageEditor = new PackageInfoEditor(doc);
            packageEditor.setEditorInfo(new PackageInfoEditor.EditorInfo(versionCode, versionName, packageName));
            packageEditor.commit();
            // This opens the same file that was read, which truncates it, so the parse on the line
            // above must already have finished.
            doc.build(new FileOutputStream(file));
            doc.release();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
