/*
 * Connects an option to a plain text field. The field is prepared by EditorSupport, values are
 * written as its text, and the field's text property serves as the option's value.
 */
package com.gluonhq.impl.charm.option.editor;

import com.gluonhq.charm.glisten.control.settings.Option;
import com.gluonhq.charm.glisten.control.settings.OptionEditorBase;

import javafx.beans.property.Property;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

final class TextOptionEditor extends OptionEditorBase {

    TextOptionEditor(Option option, TextField editor) {
        super(option, editor);
        EditorSupport.setupEditor((TextInputControl) getEditor());
    }

    /**
     * The value is cast to String, so any other non-null type throws ClassCastException.
     */
    @Override
    public void setValue(Object value) {
        ((TextField) getEditor()).setText((String) value);
    }

    @Override
    public Property valueProperty() {
        return ((TextField) getEditor()).textProperty();
    }
}
