/*
 * The base of an editor for one option: it keeps the node that is put on screen, and exposes the
 * edited value through valueProperty.
 */
package com.gluonhq.charm.glisten.control.settings;

import javafx.beans.property.Property;
import javafx.scene.Node;

public abstract class OptionEditorBase {

    private final Node editor;

    public OptionEditorBase(Option option, Node editor) {
        this.editor = editor;
    }

    public Node getEditor() {
        return editor;
    }

    public Object getValue() {
        return valueProperty().getValue();
    }

    public abstract void setValue(Object value);

    public abstract Property valueProperty();
}
