/*
 * Text input screen: supplies the entered text and its hint, and clears the input.
 */
package com.talnotra.xumguiyang.mvp.view;

public interface TextInputView extends BaseView {
    void clearInput();

    String getInputText();

    String getHintText();
}
