package com.Day.Studio.Function.axmleditor.editor;

import com.Day.Studio.Function.axmleditor.decode.AXMLDoc;

import java.io.IOException;

/**
 * Sets android:label and android:debuggable on the manifest's application element.
 */
public class ApplicationInfoEditor {

    private final AXMLDoc doc;
    private EditorInfo info;

    public ApplicationInfoEditor(AXMLDoc doc) {
        this.doc = doc;
    }

    public void setEditorInfo(EditorInfo info) {
        this.info = info;
    }

    // A null label leaves the label as it was; debuggable is always written.
    public void commit() throws IOException {
        // findElement throws when there is no application element, and then nothing is changed.
        AXMLDoc.Node application = doc.findElement("application");
        doc.setString(application, "label", 0x01010001, info.label);
        // true is stored as -1, all bits set, and false as 0.
        doc.setValue(application, "debuggable", 0x0101000f, AXMLDoc.TYPE_INT_BOOLEAN, info.debuggable ? -1 : 0);
    }

    public static class EditorInfo {

        private final String label;
        private final boolean debuggable;

        public EditorInfo(String label, boolean debuggable) {
            this.label = label;
            this.debuggable = debuggable;
        }
    }
}
