/*
 * Builds an ordered list editor whose add action opens a tree dialog of the given kinds. The
 * dialog's validator accepts only a non-empty choice of BrowserElementTOs whose kind remains after
 * projects and packages are removed. getParents reads the editor's list once the page content
 * exists.
 */
package de.vw.exam.client.common.wizards.page;

import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.controls.ElementListFieldEditor;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;

/**
 * An ordered list of elements chosen from the repository tree, such as the parents a new element
 * inherits from. The tree shows the kinds given; projects and packages are there to find the
 * elements and can't be chosen.
 */
public class MultipleInheritanceWizardPage<T> extends GridWizardPage {

    /**
     * Null until createPageContent runs; it is protected so subclasses can reach the editor.
     */
    protected ElementListFieldEditor<T> parentList;

    private final Set<ElementKind> kinds;
    private final String emptyMessage;
    private final String wrongKindMessage;

    public MultipleInheritanceWizardPage(final String pageName, final Set<ElementKind> kinds,
        final String emptyMessage, final String wrongKindMessage) {
        super(pageName);
        this.kinds = kinds;
        this.emptyMessage = emptyMessage;
        this.wrongKindMessage = wrongKindMessage;
    }

    @Override
    protected void createPageContent(final Composite grid) {
        final Set<ElementKind> chosen = EnumSet.copyOf(kinds);
        // For kinds {PROJECT, PACKAGE, K}, the selectable set is {K}: the tree shows all three,
        // but a selection holding a package is refused with wrongKindMessage.
        chosen.removeAll(EnumSet.of(ElementKind.PROJECT, ElementKind.PACKAGE));
        parentList = new ElementListFieldEditor<T>(getName() + ":", getName(), grid, true, false) {
            @Override
            protected List<T> selectElements() {
                // The empty check comes first, so an empty selection gives emptyMessage and never
                // wrongKindMessage.
                final ElementTreeSelectionDialog dialog = DialogFactory.createElementTreeSelectionDialog(getShell(),
                    s -> s.length == 0 ? Status.error(emptyMessage)
                        : List.of(s).stream().allMatch(o -> o instanceof BrowserElementTO
                            && chosen.contains(((BrowserElementTO) o).getType())) ? Status.OK_STATUS
                                : Status.error(wrongKindMessage),
                    kinds, true, MultipleInheritanceWizardPage.this.getClass().getSimpleName());
                dialog.setTitle(getName());
                // A cancelled dialog gives null rather than an empty list.
                return dialog.open() == Window.OK ? getSelectedElements(dialog) : null;
            }
        };
    }

    /** The chosen elements in their order. */
    public List<T> getParents() {
        // Before the page content exists, this gives an empty list instead of failing.
        return parentList == null ? List.of() : parentList.getObjectList();
    }
}
