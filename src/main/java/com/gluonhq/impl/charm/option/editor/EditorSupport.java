/*
 * Creates the editor for an option: a number option gets a NumberOptionEditor, any other a
 * TextOptionEditor, and the editor's value is bound both ways to the option's value.
 */
package com.gluonhq.impl.charm.option.editor;

import com.gluonhq.charm.glisten.control.settings.Option;
import com.gluonhq.charm.glisten.control.settings.OptionEditorBase;

import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;

public final class EditorSupport {

    public static OptionEditorBase createEditor(Option option) {
        OptionEditorBase editor = option.valueProperty().getValue() instanceof Number
                ? new NumberOptionEditor(option, new TextField(), option)
                : new TextOptionEditor(option, new TextField());
        editor.valueProperty().bindBidirectional(option.valueProperty());
        return editor;
    }

    static void setupEditor(TextInputControl editor) {
        editor.setMaxWidth(Double.MAX_VALUE);
    }
}
