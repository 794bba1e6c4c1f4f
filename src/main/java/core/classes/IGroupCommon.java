/*
 * Shared shape for UI group setup, with elements, events and data as separate steps.
 */
package core.classes;

/**
 * Build steps shared by the UI groups: init runs the other three.
 */
public interface IGroupCommon {
    void init();

    void initElements();

    void initEvents();

    void initData();
}
