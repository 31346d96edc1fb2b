/*
 * Shows one editor of each kind in a window and prints each option's new value as it changes.
 */
package com.gluonhq.impl.charm.option.editor;

import com.gluonhq.charm.glisten.control.settings.Option;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class OptionEditorsExample extends Application {

    // The options are held here: an editor's binding to its option is weak.
    private final Option[] options = {new Option("Some text"), new Option(42), new Option(1.5)};

    @Override
    public void start(Stage stage) {
        VBox box = new VBox(8);
        for (Option option : options) {
            option.valueProperty().addListener((obs, ov, nv) -> System.out.println(nv));
            box.getChildren().add(EditorSupport.createEditor(option).getEditor());
        }
        stage.setScene(new Scene(box, 300, 120));
        stage.setTitle("Option editors");
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
