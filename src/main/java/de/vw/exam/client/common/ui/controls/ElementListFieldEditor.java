/*
 * Keeps an ordered list of elements shown in a ListViewer whose input is that same list, and edits
 * it through Add, Remove, Up and Down buttons. Add asks the subclass's selectElements for
 * elements, appends those not already present unless duplicates are allowed, and then calls
 * elementsAdded; Remove calls elementsRemoved. By default both hooks refresh the viewer, and
 * subclasses may override them. The constructor adds a label, the list and a button column to the
 * parent in that order, which fits a three-column grid. getObjectList returns a copy of the list
 * and initSelection replaces its contents.
 */
package de.vw.exam.client.common.ui.controls;

import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import de.vw.exam.client.common.ui.browser.BrowserLabelProvider;

/**
 * An ordered list of elements across three columns of a grid: a label, the list, and buttons to
 * add elements chosen by {@link #selectElements()}, remove the selected ones and move them up or
 * down.
 */
public abstract class ElementListFieldEditor<T> {

    /**
     * This list is the viewer's input, so changes to it appear only after a refresh.
     */
    private final List<T> objects = new ArrayList<>();
    private final ListViewer viewer;
    private final Button upButton;
    private final Button downButton;
    private final boolean duplicates;

    /** The up and down buttons show when asked for; duplicates are added only when allowed. */
    protected ElementListFieldEditor(final String label, final String addToolTip, final Composite parent,
        final boolean upDownVisible, final boolean duplicates) {
        this.duplicates = duplicates;
        new Label(parent, SWT.NONE).setText(label);
        viewer = new ListViewer(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
        final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        // 80 pixels is only the preferred height; the list grows because the cell grabs extra
        // space.
        data.heightHint = 80;
        viewer.getControl().setLayoutData(data);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new BrowserLabelProvider());
        viewer.setInput(objects);
        final Composite buttons = new Composite(parent, SWT.NONE);
        buttons.setLayout(new GridLayout(1, true));
        buttons.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
        button(buttons, "Add...", this::add).setToolTipText(addToolTip);
        button(buttons, "Remove", this::remove);
        upButton = button(buttons, "Up", () -> move(-1));
        downButton = button(buttons, "Down", () -> move(1));
        // Hidden buttons still take up space in the grid, because setVisible doesn't remove them
        // from the layout.
        upButton.setVisible(upDownVisible);
        downButton.setVisible(upDownVisible);
    }

    private static Button button(final Composite parent, final String text, final Runnable action) {
        final Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        button.addListener(SWT.Selection, e -> action.run());
        return button;
    }

    /** The elements to add, or null when nothing was chosen. */
    protected abstract List<T> selectElements();

    /** The chosen elements of the dialog. */
    @SuppressWarnings("unchecked")
    protected List<T> getSelectedElements(final ElementTreeSelectionDialog dialog) {
        // The dialog's result array is copied into a list the caller may change; the cast is
        // unchecked, so the elements aren't checked against T.
        return new ArrayList<>((List<T>) Arrays.asList(dialog.getResult()));
    }

    protected void elementsAdded(final List<T> added) {
        viewer.refresh();
        // Only the newly added elements get selected; an empty list, for example when every chosen
        // element was already present, clears the selection.
        viewer.setSelection(new StructuredSelection(added));
    }

    protected void elementsRemoved(final List<T> removed) {
        // The removed elements aren't used here; the parameter is for overriding subclasses.
        viewer.refresh();
    }

    private void add() {
        final List<T> chosen = selectElements();
        if (chosen != null) {
            final List<T> added = new ArrayList<>();
            for (final T element : chosen) {
                // contains sees elements added earlier in the same loop, so an element chosen
                // twice in one pass is also added only once.
                if (duplicates || !contains(element)) {
                    objects.add(element);
                    added.add(element);
                }
            }
            // This is called even when nothing was added.
            elementsAdded(added);
        }
    }

    /** Whether the list holds the element, or another with its id. */
    private boolean contains(final T element) {
        // EcoreUtil.getID returns null for objects without an ID attribute, and then only equals
        // counts; with an ID, two separate instances sharing it count as the same element.
        final String id = element instanceof EObject ? EcoreUtil.getID((EObject) element) : null;
        return objects.stream().anyMatch(o -> o.equals(element)
            || id != null && o instanceof EObject && id.equals(EcoreUtil.getID((EObject) o)));
    }

    @SuppressWarnings("unchecked")
    private List<T> selected() {
        // The cast assumes the viewer holds nothing but T.
        return ((IStructuredSelection) viewer.getSelection()).toList();
    }

    private void remove() {
        final List<T> removed = new ArrayList<>(selected());
        // removeAll removes every equal entry, so with duplicates allowed all copies of a selected
        // element are removed.
        objects.removeAll(removed);
        elementsRemoved(removed);
    }

    /** Moves each selected element one place up (-1) or down (1). */
    private void move(final int direction) {
        // With [a,b,c,d] and b,c selected, moving up visits indexes 1 then 2: b swaps with a,
        // giving [b,a,c,d], then c swaps with a, giving [b,c,a,d].
        final List<T> selected = selected();
        final List<Integer> indexes = new ArrayList<>();
        for (final T element : selected) {
            indexes.add(objects.indexOf(element));
        }
        Collections.sort(indexes);
        // Going down, indexes are visited from the bottom so the lowest selected element moves
        // first and makes room for the ones above it.
        if (direction > 0) {
            Collections.reverse(indexes);
        }
        for (final int index : indexes) {
            final int to = index + direction;
            // A selected element never swaps with another selected one or past either end, so with
            // a and b selected at the top, Up leaves both in place.
            if (to >= 0 && to < objects.size() && !selected.contains(objects.get(to))) {
                Collections.swap(objects, index, to);
            }
        }
        viewer.refresh();
    }

    public Button getUpButton() {
        return upButton;
    }

    public Button getDownButton() {
        return downButton;
    }

    /** The elements in their order. */
    public List<T> getObjectList() {
        // Returns a copy, so callers can't change the list behind the viewer.
        return new ArrayList<>(objects);
    }

    /** Replaces the elements, telling {@link #elementsAdded} when asked to. */
    public void initSelection(final List<T> elements, final boolean notify) {
        // Unlike add, duplicates aren't checked here.
        objects.clear();
        objects.addAll(elements);
        viewer.refresh();
        if (notify) {
            // elementsAdded gets a copy and selects all of the new elements.
            elementsAdded(new ArrayList<>(elements));
        }
    }
}
