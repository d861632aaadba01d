/*
 * Lays out the name, the container and two description fields on the three-column grid, and every
 * text field reports its changes to checkConstraint. The container comes from walking up the
 * selection when the page is created, or from the Browse dialog, and is kept in parentElement.
 * fillCreateElementTO copies all of it into the element to create. Container kinds added after the
 * control is created don't affect the initial container, only later browsing.
 */
package de.vw.exam.client.common.wizards.page;

import de.vw.exam.client.common.ui.DialogFactory;
import de.vw.exam.client.common.ui.controls.ExamText;
import de.vw.exam.client.common.ui.dialog.ElementTreeSelectionDialog;
import de.vw.exam.shared.ws1.base.ModelElementTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.devel.ElementKindUtil;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;

import java.util.EnumSet;
import java.util.Set;

import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The name, the container and the descriptions of a new element. The container starts as the
 * selected element of a container kind, or the one holding the selected element.
 */
public class NameContainerDescriptionWizardPage<T extends BrowserElementTO> extends GridWizardPage {

    protected ExamText name;
    protected ExamText description;
    protected ExamText beschreibung;

    private final IStructuredSelection selection;
    private final Set<ElementKind> containerKinds;
    /**
     * Null until a container of an allowed kind is found or chosen; checkConstraint blocks
     * completion while it is null.
     */
    private T parentElement;
    private Text container;

    public NameContainerDescriptionWizardPage(final String pageName, final IStructuredSelection selection,
        final ElementKind containerKind) {
        super(pageName);
        this.selection = selection;
        containerKinds = EnumSet.of(containerKind);
    }

    /** Lets the new element also be created in containers of the kind. */
    public void addContainerKind(final ElementKind kind) {
        containerKinds.add(kind);
    }

    @Override
    protected void createPageContent(final Composite grid) {
        // The name part comes first because setting the container text fires a modify event, and
        // the check it triggers reads the name field.
        createNamePart(grid);
        createContainerPart(grid);
        createDescriptionPart(grid);
    }

    protected void createNamePart(final Composite parent) {
        name = field(parent, "Name:", SWT.BORDER, 2);
    }

    /**
     * Each call fills one grid row: a label, then the field spanning span columns. Span 2
     * completes a three-column row, and span 1 leaves a cell for the Browse button.
     */
    private ExamText field(final Composite parent, final String label, final int style, final int span) {
        new Label(parent, SWT.NONE).setText(label);
        final ExamText field = new ExamText(parent, style);
        final GridData data = new GridData(SWT.FILL, SWT.FILL, true, false, span, 1);
        data.heightHint = (style & SWT.MULTI) != 0 ? 60 : SWT.DEFAULT;
        field.getControl().setLayoutData(data);
        field.getControl().addModifyListener(this);
        return field;
    }

    @SuppressWarnings("unchecked")
    private void createContainerPart(final Composite parent) {
        // Walks up from the first selected element and takes the nearest element of a container
        // kind. With only PACKAGE allowed, selecting an element directly inside package P presets
        // P; a null or empty selection presets nothing.
        for (EObject o = selection == null ? null : (EObject) selection.getFirstElement(); o != null; o = o
            .eContainer()) {
            if (o instanceof BrowserElementTO && containerKinds.contains(((BrowserElementTO) o).getType())) {
                parentElement = (T) o;
                break;
            }
        }
        container = field(parent, "Container:", SWT.BORDER | SWT.READ_ONLY, 1).getControl();
        showContainer();
        final Button browse = new Button(parent, SWT.PUSH);
        browse.setText("Browse...");
        browse.addListener(SWT.Selection, e -> browse());
    }

    @SuppressWarnings("unchecked")
    private void browse() {
        final ElementTreeSelectionDialog dialog = DialogFactory.createElementTreeSelectionDialog(getShell(),
            s -> s.length == 1 && s[0] instanceof BrowserElementTO
                && containerKinds.contains(((BrowserElementTO) s[0]).getType()) ? Status.OK_STATUS
                    : Status.error("Please select a " + containerKinds + "."),
            ElementKindUtil.getShownTypesTO(containerKinds.toArray(new ElementKind[0])), false,
            getClass().getSimpleName());
        // The project is shown as a root, and so can be selected, only when projects may hold the
        // element.
        dialog.setExcludeProjectIfUnambiguous(!containerKinds.contains(ElementKind.PROJECT));
        dialog.setTitle("Select the container");
        if (dialog.open() == Window.OK) {
            // A cancelled dialog keeps the earlier container.
            parentElement = (T) dialog.getFirstResult();
            // parentElement is assigned before the text changes, so the check fired by that change
            // already sees the new container.
            showContainer();
        }
    }

    private void showContainer() {
        // A container that isn't a ModelElementTO shows an empty field, though parentElement stays
        // set.
        container.setText(parentElement instanceof ModelElementTO
            ? ((ModelElementTO) parentElement).getFullname().getDisplayText() : "");
    }

    protected void createDescriptionPart(final Composite parent) {
        description = field(parent, "Description:", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL, 2);
        beschreibung = field(parent, "Beschreibung:", SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL, 2);
    }

    @Override
    protected boolean checkConstraint(final ModifyEvent e) {
        // The name is checked before the container, so with neither filled only "Please enter a
        // name." shows; a null error clears the message.
        final String error = name.getText().trim().isEmpty() ? "Please enter a name."
            : parentElement == null ? "Please select the container." : null;
        setErrorMessage(error);
        return error == null;
    }

    public T getParentElement() {
        return parentElement;
    }

    /** Puts the name, the container and the descriptions into the element to create. */
    public void fillCreateElementTO(final CreateElementTO element) {
        // Expects a chosen container, which a complete page ensures; the name goes in trimmed and
        // the descriptions as RTF.
        element.setName(name.getText().trim());
        element.setContainerId(parentElement.getId());
        element.setDescription(description.getRtf());
        element.setBeschreibung(beschreibung.getRtf());
    }
}
