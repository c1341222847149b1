/*
 * Writes package, versionCode and versionName onto the manifest element of a parsed AXMLDoc, using
 * the values passed to setEditorInfo, which has to be called before commit.
 */
package com.Day.Studio.Function.axmleditor.editor;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;

import java.io.IOException;

/**
 * Sets package, android:versionCode and android:versionName on the root manifest element.
 */
public class PackageInfoEditor {

    private final AXMLDoc doc;
    private EditorInfo info;

    public PackageInfoEditor(AXMLDoc doc) {
        this.doc = doc;
    }

    public void setEditorInfo(EditorInfo info) {
        this.info = info;
    }

    // A null string leaves its attribute as it was; versionCode is always written.
    public void commit() throws IOException {
        // findElement throws IOException if there is no manifest element without a namespace,
        // before any attribute is changed.
        AXMLDoc.Node manifest = doc.findElement("manifest");
        // Resource id 0 makes package a plain attribute, matched by name with no namespace and
        // appended if missing.
        doc.setString(manifest, "package", 0, info.packageName);
        // The attribute is written as a decimal integer value whatever type it had before.
        doc.setValue(manifest, "versionCode", 0x0101021b, AXMLDoc.TYPE_INT_DEC, info.versionCode);
        doc.setString(manifest, "versionName", 0x0101021c, info.versionName);
    }

    public static class EditorInfo {

        /**
         * These fields are private, but commit can read them because EditorInfo is nested in this
         * class.
         */
        private final int versionCode;
        private final String versionName;
        private final String packageName;

        public EditorInfo(int versionCode, String versionName, String packageName) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
        }
    }
}
