/*
 * Builds one label and table per relation, in the order of the list, and refills them on every
 * selection. setInput pairs viewer i with relation i, so createControls must have run first.
 */
package de.vw.exam.client.common.properties.pages;

import de.vw.exam.client.common.properties.descriptors.RelationDescriptor;
import de.vw.exam.client.common.ui.provider.TableCollectionContentProvider;
import de.vw.exam.client.rpc.api.project.ProjectHelperExam;
import de.vw.exam.shared.ecore.data.ExamModel;
import de.vw.exam.shared.ws1.browser.BrowserElementTO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import de.vw.exam.client.common.ui.browser.BrowserLabelProvider;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/** A section listing the elements the selected element is related to, a list per relation. */
public abstract class AbstractRelationPropertySection extends AbstractExamPropertySection {

    /**
     * Runs while this class is being constructed, before a subclass's own field initializers, so
     * an implementation can't depend on them.
     */
    private final List<RelationDescriptor> relations = createRelationDescriptors();
    private final List<TableViewer> viewers = new ArrayList<>();

    protected abstract List<RelationDescriptor> createRelationDescriptors();

    @Override
    public void createControls(final Composite parent, final TabbedPropertySheetPage page) {
        final Composite body = createForm(parent, page, 2);
        for (final RelationDescriptor relation : relations) {
            getWidgetFactory().createLabel(body, relation.getName() + ":")
                .setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, false, false));
            final TableViewer viewer = new TableViewer(getWidgetFactory().createTable(body, SWT.BORDER));
            final GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
            // Caps the preferred height at 60 pixels; the table takes the extra width but no extra
            // height.
            data.heightHint = 60;
            viewer.getTable().setLayoutData(data);
            viewer.setContentProvider(new TableCollectionContentProvider());
            viewer.setLabelProvider(new BrowserLabelProvider());
            viewers.add(viewer);
        }
    }

    /** Shows the relations of the element as the server's repository has them now. */
    @Override
    public void setInput(final IWorkbenchPart part, final ISelection selection) {
        super.setInput(part, selection);
        // The element is searched for by id in the default project's tree. With no id, no project
        // or no match, every table is emptied.
        final BrowserElementTO project = elementId == null ? null : ProjectHelperExam.getDefaultEXAMProject();
        final BrowserElementTO element = project == null ? null : ExamModel.find(project, elementId);
        for (int i = 0; i < relations.size(); i++) {
            viewers.get(i).setInput(element == null ? List.of() : relations.get(i).getRelated(element));
        }
    }
}
