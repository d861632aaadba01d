/*
 * Extends the name, container and description page with a row of radio buttons that choose a
 * TestGroup type. With custom selected, the user edits name and descriptions freely. Choosing a
 * predefined type disables the name and fills name, description and beschreibung from
 * TestGroupTypePresentationFactory. The page saves the user's custom texts when leaving custom and
 * restores them on return, using testGroupKind as the flag for which mode is active.
 */
package de.vw.exam.client.execution.ui.wizard;

import de.vw.exam.client.common.ui.TestGroupTypePresentationFactory;
import de.vw.exam.client.common.wizards.page.NameContainerDescriptionWizardPage;
import de.vw.exam.shared.ws1.base.TestSuiteTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.basetypes.TestGroupType;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** modifiziert die NameContainerDescriptionWizardPage um Auswahlbutton fuers erzeugen der tagraw konformen Beschreibungen. */
public class NewTestGroupWizardPage extends NameContainerDescriptionWizardPage<TestSuiteTO>implements SelectionListener {



	private static final String CUSTOM = "custom";
	private static final String INIT = TestGroupTypePresentationFactory.getName(TestGroupType.INITIALIZATION);
	private static final String DEINIT = TestGroupTypePresentationFactory.getName(TestGroupType.DE_INITIALIZATION);
	private static final String EXCEPTION = TestGroupTypePresentationFactory.getName(TestGroupType.EXCEPTION);
	private static final String EXECUTE = TestGroupTypePresentationFactory.getName(TestGroupType.EXECUTE);

	/**
	 * RTF text that seeds both rich-text fields before the user types anything.
	 */
	private static final String TEST_GROUP_CUSTOM_DESCRIPTION = "{\\rtf1\\ansi\\ansicpg1252\\deff0\\deflang1033{\\fonttbl{\\f0\\fswiss"
			+ "\\fcharset0 Arial;}}\r\n" + "\\viewkind4\\uc1\\pard\\f0\\fs20 TestGroup\r\n" + "\\par }\r\n";

	/**
	 * Null while custom mode is active; otherwise the predefined type whose texts are shown.
	 */
	private TestGroupType testGroupKind = null;
	/**
	 * Saved copies of the user's own texts. They are written when leaving custom mode and restored
	 * when returning to it.
	 */
	private String customName = "";
	private String customDescription = TEST_GROUP_CUSTOM_DESCRIPTION;
	private String customBeschreibung = TEST_GROUP_CUSTOM_DESCRIPTION;

	private Button buttonCustom;
	private Button buttonInit;
	private Button buttonDeinit;
	private Button buttonException;
	private Button buttonExecute ;

	public NewTestGroupWizardPage(final IStructuredSelection selection) {
		super("Create a new Operation Declaration", selection, ElementKind.TEST_SUITE);
	}

	@Override
	protected void createNamePart(final Composite parent) {
		super.createNamePart(parent);

		createGroupTypePart(parent);
	}

	@Override
	protected void createDescriptionPart(final Composite parent) {
		super.createDescriptionPart(parent);

		// Both rich-text fields start with the saved custom texts, which at first are still the
		// default RTF.
		description.setRtf(customDescription);
		beschreibung.setRtf(customBeschreibung);
	}

	/** Komponente mit Auswahlbutton fuer die vorgegebenen Beschreibungen. */
	protected void createGroupTypePart(final Composite parent) {
		final Composite groupTypeComp = new Composite(parent, SWT.NONE);
		// Five columns, one per radio button, keep all choices in one row. The composite spans
		// three columns of the parent grid.
		groupTypeComp.setLayout(new GridLayout(5, false));
		groupTypeComp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

		buttonCustom = new Button(groupTypeComp, SWT.RADIO);
		buttonCustom.setText(CUSTOM);
		// Custom is the initial choice, which matches testGroupKind starting as null.
		buttonCustom.setSelection(true);
		buttonCustom.addSelectionListener(this);

		buttonInit = new Button(groupTypeComp, SWT.RADIO);
		buttonInit.setText(INIT);
		buttonInit.addSelectionListener(this);

		buttonDeinit = new Button(groupTypeComp, SWT.RADIO);
		buttonDeinit.setText(DEINIT);
		buttonDeinit.addSelectionListener(this);

		buttonException = new Button(groupTypeComp, SWT.RADIO);
		buttonException.setText(EXCEPTION);
		buttonException.addSelectionListener(this);

		buttonExecute = new Button(groupTypeComp, SWT.RADIO);
		buttonExecute.setText(EXECUTE);
		buttonExecute.addSelectionListener(this);
	}


	@Override
	public void widgetSelected(final SelectionEvent e) {
		// This listener can run more than once per click, since SWT radio buttons report both the
		// deselected and the newly selected button. The null checks on testGroupKind make the
		// repeats harmless.
		if (buttonCustom.getSelection()) {
			// restore old "custom" texts
			if (testGroupKind != null) {
				name.setDisplayText(customName);
				description.setRtf(customDescription);
				beschreibung.setRtf(customBeschreibung);
				testGroupKind = null;
			}
			name.setEnabled(true);
		}
		else {
			// save current "custom" texts
			if (testGroupKind == null) {
				customName = name.getText();
				customDescription = description.getRtf();
				customBeschreibung = beschreibung.getRtf();
			}
			if (buttonDeinit.getSelection()) {
				testGroupKind = TestGroupType.DE_INITIALIZATION;
			}
			else if (buttonInit.getSelection()) {
				testGroupKind = TestGroupType.INITIALIZATION;
			}
			else if (buttonException.getSelection()) {
				testGroupKind = TestGroupType.EXCEPTION;
			}
			else if (buttonExecute.getSelection()) {
				testGroupKind = TestGroupType.EXECUTE;
			}

			// For example, picking the exception button sets EXCEPTION, greys out the name, and
			// shows that type's name and both descriptions.
			if (testGroupKind != null) {
				name.setEnabled(false);
				name.setDisplayText(TestGroupTypePresentationFactory.getName(testGroupKind));
				description.setRtf(TestGroupTypePresentationFactory.getDescription(testGroupKind));
				beschreibung.setRtf(TestGroupTypePresentationFactory.getBeschreibung(testGroupKind));
			}
		}
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
	}


}
