/*
 * Static accessors that read, write and colour the runs and retries cells of test-group and
 * test-campaign editors. A getter returns the element's own expression, but when that is null or
 * has empty display text it returns a default: the called group's or suite's default runs if set,
 * else "1" for runs and "0" for retries. Elements of a type without the field get a new empty
 * expression. Background getters return grey exactly for such empty cells and null otherwise.
 * Setters take an ExamExpressionTO or convert an ExpandedReferencingStringTO; any other value sets
 * the field to null.
 */
package de.vw.exam.client.execution.ui.editor;

import de.vw.exam.client.common.ui.id.text.TypedIdUtil;
import de.vw.exam.client.utilities.util.color.ColorHelper;
import de.vw.exam.shared.ws1.testcampaign.TPCalledSuiteTO;
import de.vw.exam.shared.ws1.testcampaign.TPTestSuiteTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledMainFlowTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledOtherTO;
import de.vw.exam.shared.ws1.testgroup.TGCalledTestGroupTO;
import de.vw.exam.shared.ws1.testgroup.TGExecutionElementTO;
import de.vw.exam.shared.ws1.types.ExamExpressionTO;
import de.vw.exam.shared.ws1.types.ExpandedReferencingStringTO;
import de.vw.exam.shared.ws1.types.TextPlainTO;
import de.vw.exam.shared.ws1.types.TypesMeta;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import org.eclipse.swt.graphics.Color;

public class DataAccessor {

	private DataAccessor() {
	}

	/**
	 * Example: a TGCalledTestGroupTO with empty runs whose group has default runs yields
	 * NameUtil.copy of that default; any other TGExecutionElementTO with empty runs yields the
	 * expression "1".
	 */
	public static ExamExpressionTO getTestGroupEditorRuns(Object element) {
		if (element instanceof TGExecutionElementTO) {
			ExamExpressionTO runs = ((TGExecutionElementTO) element).getRuns();
			if(!isNullOrEmpty(runs)){
				return runs;
			} else {
				if (element instanceof TGCalledTestGroupTO) {
					// Precondition: getTestGroup() of the call is non-null here, as it is
					// dereferenced directly.
					ExamExpressionTO defautlRuns = ((TGCalledTestGroupTO) element).getTestGroup().getDefaultRuns();
					if (defautlRuns != null) {
						return NameUtil.copy(defautlRuns);
					}
				}
				return createExpression("1");
			}
		}
		// Elements that are not execution elements get an empty expression rather than null.
		return TypesMeta.FACTORY.createExamExpressionTO();
	}

	/**
	 * A value of any other type, null included, sets runs to null, which the getter then shows as
	 * the default.
	 */
	public static void setTestGroupEditorRuns(Object element, Object value) {
		if (element instanceof TGExecutionElementTO) {
			ExamExpressionTO exp = null;
			if (value instanceof ExamExpressionTO) {
				exp = (ExamExpressionTO) value;
			} else if (value instanceof ExpandedReferencingStringTO) {
				exp = TypedIdUtil.convertToExamExpressionTO((ExpandedReferencingStringTO) value);
			}
			((TGExecutionElementTO) element).setRuns(exp);
		}
	}

	/**
	 * Grey marks a cell whose runs are empty and so show the default from getTestGroupEditorRuns;
	 * null leaves the viewer's normal background.
	 */
	public static Color getTestGroupEditorRunsBackground(Object element) {
		if (element instanceof TGExecutionElementTO) {
			ExamExpressionTO runs = ((TGExecutionElementTO) element).getRuns();
			if (isNullOrEmpty(runs)) {
				return ColorHelper.get("COLOR_GREY");
			}
		}
		return null;
	}

	/**
	 * Only main-flow and other calls have retries, and empty ones read as "0"; every other
	 * element, including other execution elements, gets an empty expression.
	 */
	public static ExamExpressionTO getTestGroupEditorRetries(Object element) {
		if (element instanceof TGCalledMainFlowTO) {
			ExamExpressionTO retries = ((TGCalledMainFlowTO) element).getRetries();
			if (isNullOrEmpty(retries)) {
				return createExpression("0");
			}
			return retries;
		}

		if (element instanceof TGCalledOtherTO) {
			ExamExpressionTO retries = ((TGCalledOtherTO) element).getRetries();
			if (isNullOrEmpty(retries)) {
				return createExpression("0");
			}
			return retries;
		}

		return TypesMeta.FACTORY.createExamExpressionTO();
	}

	/**
	 * A value of any other type sets retries to null; elements of types without retries are left
	 * untouched.
	 */
	public static void setTestGroupEditorRetries(Object element, Object value) {
		if (element instanceof TGCalledMainFlowTO) {
			ExamExpressionTO exp = null;
			if (value instanceof ExamExpressionTO) {
				exp = (ExamExpressionTO) value;
			} else if (value instanceof ExpandedReferencingStringTO) {
				exp = TypedIdUtil.convertToExamExpressionTO((ExpandedReferencingStringTO) value);
			}
			((TGCalledMainFlowTO) element).setRetries(exp);
		} else if (element instanceof TGCalledOtherTO) {
			ExamExpressionTO exp = null;
			if (value instanceof ExamExpressionTO) {
				exp = (ExamExpressionTO) value;
			} else if (value instanceof ExpandedReferencingStringTO) {
				exp = TypedIdUtil.convertToExamExpressionTO((ExpandedReferencingStringTO) value);
			}
			((TGCalledOtherTO) element).setRetries(exp);
		}
	}

	public static Color getTestGroupEditorRetriesBackground(Object element) {
		if (element instanceof TGCalledMainFlowTO) {
			ExamExpressionTO retries = ((TGCalledMainFlowTO) element).getRetries();
			if (isNullOrEmpty(retries)) {
				return ColorHelper.get("COLOR_GREY");
			}
		} else if (element instanceof TGCalledOtherTO) {
			ExamExpressionTO retries = ((TGCalledOtherTO) element).getRetries();
			if (isNullOrEmpty(retries)) {
				return ColorHelper.get("COLOR_GREY");
			}
		}
		return null;
	}

	public static ExamExpressionTO getTestCampaignEditorRuns(Object element) {
		if (element instanceof TPCalledSuiteTO) {
			ExamExpressionTO runs = ((TPCalledSuiteTO) element).getRuns();
			if (isNullOrEmpty(runs)) {
				// Empty runs fall back to a copy of the suite's default runs, else to "1"; a call
				// whose suite was never resolved has no default runs.
				TPTestSuiteTO suite = ((TPCalledSuiteTO) element).getRef();
				ExamExpressionTO defautlRuns = suite == null ? null : suite.getDefaultRuns();
				if (defautlRuns != null) {
					return NameUtil.copy(defautlRuns);
				}
				return createExpression("1");
			}
			return runs;
		}
		return TypesMeta.FACTORY.createExamExpressionTO();
	}

	/**
	 * A value of any other type sets the suite call's runs to null, which
	 * getTestCampaignEditorRuns then shows as the default.
	 */
	public static void setTestCampaignEditorRuns(Object element, Object value) {
		if (element instanceof TPCalledSuiteTO) {
			ExamExpressionTO exp = null;
			if (value instanceof ExamExpressionTO) {
				exp = (ExamExpressionTO) value;
			} else if (value instanceof ExpandedReferencingStringTO) {
				exp = TypedIdUtil.convertToExamExpressionTO((ExpandedReferencingStringTO) value);
			}
			((TPCalledSuiteTO) element).setRuns(exp);
		}
	}

	public static Color getTestCampaignEditorRunsBackground(Object element) {
		if (element instanceof TPCalledSuiteTO) {
			ExamExpressionTO runs = ((TPCalledSuiteTO) element).getRuns();
			if (isNullOrEmpty(runs)) {
				return ColorHelper.get("COLOR_GREY");
			}
		}
		return null;
	}
	

	/**
	 * Null and an expression whose display text is empty are both treated as not set.
	 */
	private static boolean isNullOrEmpty(ExamExpressionTO e) {
		if (e == null) {
			return true;
		}
		return e.getDisplayText().isEmpty();
	}

	/**
	 * Builds an expression with one plain-text fragment, or with no fragments when text is null or
	 * empty. Example: "1" gives one TextPlainTO fragment holding "1".
	 */
	private static ExamExpressionTO createExpression(String text) {
		ExamExpressionTO result = TypesMeta.FACTORY.createExamExpressionTO();
		if(text != null && !text.isEmpty()){
			TextPlainTO p = NameUtil.createTextPlainTO(text);
			result.getFragments().add(p);
		}
		return result;
	}
}
