/*
 * Defines the editable Charging settings tree and copies accepted values into the static settings
 * of ChargingMonitor. getRootTemplate offers a choice between two modes. In Configured mode, a
 * one-section node holds a fixed outcome for each request type. In Random mode, a flat node holds
 * an error probability for each request type. Both modes also carry a rate interval and a response
 * delay. configUpdated receives the edited tree, tells the modes apart by the description text
 * each template was given, pushes either outcome indexes or validated probabilities to the
 * monitor, and keeps the tree only on success. The property order in both templates must match the
 * fixed indexes that configUpdated reads.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Monitors.ChargingMonitor;

/**
 * Only one instance is meant to exist: the constructor is private, and callers get the shared
 * object from getInstance.
 */
public class ChargingConfig extends XNodeConfigObject 
{	
	//root children types
	private static final int CONFIGURED = 0;
	/**
	 * These two indexes place both the choice labels and the child templates in getRootTemplate,
	 * so label i always pairs with template i.
	 */
	private static final int RANDOM = 1;
	
	/**
	 * Both description strings also act as tags. The templates are given them, and configUpdated
	 * compares a child's description against them to find which mode was chosen. Both sides use
	 * the same constant, so changing the text here changes both together.
	 */
	private static final String CONFIGURED_DESC = "This config object gives the possibility to configure the " +
			"Charging outcomes";
	private static final String RANDOM_DESC = "Random configuration";
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ChargingConfig theObject;
	/**
	 * Holds the last tree accepted by configUpdated. It is set only when an update succeeds, so a
	 * rejected update leaves the previously accepted tree here.
	 */
	private static XNode rootXNode;
	
	/**
	 * Index of the single "Charging" section in the configured template; the general template is
	 * placed under this index.
	 */
	private static final int CONFIGURED_GENERAL = 0;
	
	public static ChargingConfig getInstance()
	{
		if (theObject == null)
			theObject = new ChargingConfig();
		return theObject;
	}
	
	private ChargingConfig()
	{
		//nothing to do
	}

	private static final String ROOT_TEMPLATE_DESCRIPTION = "Charging";
	public String getRootTemplateDescription()
	{
		return ROOT_TEMPLATE_DESCRIPTION;
	}
	
	/**
	 * This config has no read-only fields, so there is nothing to refresh. The parameter hides the
	 * static rootXNode field of the same name.
	 */
	protected void refreshReadOnlyInfo(XNode rootXNode)
	{		
		//nothing to do
	}
	

	protected String getId()
	{
		return "Charging";
	}

	protected String getDescription()
	{
		return "";
	}

	/**
	 * The root is a choice node whose option labels and child templates share the CONFIGURED and
	 * RANDOM indexes. Its description reuses the text that getRootTemplateDescription returns.
	 */
	protected XNode getRootTemplate()
	{
		String[] templateTypes = new String[2];
		templateTypes[CONFIGURED] = "Configured";
		templateTypes[RANDOM] = "Random";

		XNode template = newChoiceXNode("Outcome type", templateTypes);
		template.description = ROOT_TEMPLATE_DESCRIPTION;

		template.childTemplates[CONFIGURED] = getConfiguredTemplate();
		template.childTemplates[RANDOM] = getRandomTemplate();
		
		return template;
	}

	@Override
	protected boolean configUpdated(XNode rootXNode)
	{
		// Index CONFIGURED is read in either mode. Which mode the child belongs to is decided
		// below by its description, not by this index.
		XNode child = rootXNode.children[CONFIGURED];
		
		// Configured mode: the child is the section node, and its first child is the general node,
		// whose integer properties hold the interval, the delay and the chosen outcome indexes.
		if (child.description.equals(CONFIGURED_DESC))
		{
			ChargingMonitor.setRandom(false);
			// These literal property indexes follow the GENERAL_* constants: 1 is
			// GENERAL_RESPONSE_DELAY and 0 is GENERAL_RATE_TIME.
			ChargingMonitor.setResponseDelay(rootXNode.children[CONFIGURED].children[0].properties[1].value.anInt());
			ChargingMonitor.setRateTime(rootXNode.children[CONFIGURED].children[0].properties[0].value.anInt());
			// Monitor slot n is not property n. Slots 0 to 9 take properties 4 to 13, from credit
			// amount through rate. Slots 10 and 11 take properties 2 and 3, reserve amount and
			// reserve unit. Each value is a choice index: with the choices built below, 0 selects
			// the ...Res outcome and 1 the ...Err outcome.
			ChargingMonitor.setOutcome(0, child.children[0].properties[4].value.anInt());
			ChargingMonitor.setOutcome(1, child.children[0].properties[5].value.anInt());
			ChargingMonitor.setOutcome(2, child.children[0].properties[6].value.anInt());
			ChargingMonitor.setOutcome(3, child.children[0].properties[7].value.anInt());
			ChargingMonitor.setOutcome(4, child.children[0].properties[8].value.anInt());
			ChargingMonitor.setOutcome(5, child.children[0].properties[9].value.anInt());
			ChargingMonitor.setOutcome(6, child.children[0].properties[10].value.anInt());
			ChargingMonitor.setOutcome(7, child.children[0].properties[11].value.anInt());
			ChargingMonitor.setOutcome(8, child.children[0].properties[12].value.anInt());
			ChargingMonitor.setOutcome(9, child.children[0].properties[13].value.anInt());
			ChargingMonitor.setOutcome(10, child.children[0].properties[2].value.anInt());
			ChargingMonitor.setOutcome(11, child.children[0].properties[3].value.anInt());				
		}
		else if (child.description.equals(RANDOM_DESC))
		{
			// The loop runs from RANDOM_RESERVE_AMOUNT_REQ_OUTCOME (2) up to, but not including,
			// RANDOM_TEMPLATE_SIZE (14), covering all twelve probability properties. The parsed
			// results are discarded here and parsed again below. For example, "0.25" passes, while
			// "abc" throws NumberFormatException and the method returns false.
			try
			{
				for (int i = RANDOM_RESERVE_AMOUNT_REQ_OUTCOME; i < RANDOM_TEMPLATE_SIZE; ++i)
					Double.parseDouble(child.properties[i].value.aString());
			}
			catch (NumberFormatException e)
			{
				// The status text tells the user why the update was refused; the false result
				// reports the rejection.
				setStatusDescription("Invalid probability value");
				return false;
			}
			// The random template has no section level, so the interval and delay come straight
			// from the child's own properties, not from a grandchild as in configured mode.
			ChargingMonitor.setRandom(true);
			ChargingMonitor.setResponseDelay(rootXNode.children[CONFIGURED].properties[RANDOM_RESPONSE_DELAY].value.anInt());
			ChargingMonitor.setRateTime(rootXNode.children[CONFIGURED].properties[RANDOM_RATE_TIME].value.anInt());
			// Probabilities are stored as text and parsed here. Non-numeric text is rejected above
			// before any monitor setting is changed. Slots map to properties in the same way as the
			// outcomes above.
			ChargingMonitor.setErrProbability(0, 
					new Double(child.properties[4].value.aString()));
			ChargingMonitor.setErrProbability(1,
					new Double(child.properties[5].value.aString()));
			ChargingMonitor.setErrProbability(2, 
					new Double(child.properties[6].value.aString()));
			ChargingMonitor.setErrProbability(3,
					new Double(child.properties[7].value.aString()));
			ChargingMonitor.setErrProbability(4,
					new Double(child.properties[8].value.aString()));
			ChargingMonitor.setErrProbability(5, 
					new Double(child.properties[9].value.aString()));
			ChargingMonitor.setErrProbability(6, 
					new Double(child.properties[10].value.aString()));
			ChargingMonitor.setErrProbability(7, 
					new Double(child.properties[11].value.aString()));
			ChargingMonitor.setErrProbability(8,
					new Double(child.properties[12].value.aString()));
			ChargingMonitor.setErrProbability(9,
					new Double(child.properties[13].value.aString()));
			ChargingMonitor.setErrProbability(10,
					new Double(child.properties[2].value.aString()));
			ChargingMonitor.setErrProbability(11,
					new Double(child.properties[3].value.aString()));

		}
		else
		{
			// Reached when the first child carries neither tag description. Nothing is sent to the
			// monitor and the stored tree is left unchanged.
			setStatusDescription("Invalid children description");
			return false;
		}
		
		// Qualified with the class name because the parameter of the same name hides the static
		// field. This runs only after every monitor setter for the chosen mode has been called.
		ChargingConfig.rootXNode = rootXNode;

		return true;
	}
	
	/**
	 * Each outcome array holds the Res outcome at index 0 and the Err outcome at index 1. The
	 * method beside it turns the array into choices whose value is that index as text.
	 */
	private String[] creditAmountReqOutcomes = {"creditAmountRes", "creditAmountErr"};
	/**
	 * Builds one XChoice per label, using its position as the value, for example
	 * ("creditAmountRes", "0") and ("creditAmountErr", "1"). That same number is the int which
	 * configUpdated later hands to ChargingMonitor.setOutcome.
	 */
	public XChoice[] creditAmountReqChoices()
	{
		XChoice[] result = new XChoice[creditAmountReqOutcomes.length];
		
		for (int i = 0 ; i < creditAmountReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(creditAmountReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] creditUnitReqOutcomes = {"creditUnitRes", "creditUnitErr"};
	/**
	 * Same pattern as creditAmountReqChoices: position 0 is creditUnitRes and position 1 is
	 * creditUnitErr.
	 */
	public XChoice[] creditUnitReqChoices()
	{
		XChoice[] result = new XChoice[creditUnitReqOutcomes.length];
		
		for (int i = 0 ; i < creditUnitReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(creditUnitReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] debitAmountReqOutcomes = {"debitAmountRes", "debitAmountErr"};
	/**
	 * Same pattern: debitAmountRes is value "0" and debitAmountErr is value "1".
	 */
	public XChoice[] debitAmountReqChoices()
	{
		XChoice[] result = new XChoice[debitAmountReqOutcomes.length];
		
		for (int i = 0 ; i < debitAmountReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(debitAmountReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] debitUnitReqOutcomes = {"debitUnitRes", "debitUnitErr"};
	public XChoice[] debitUnitReqChoices()
	{
		XChoice[] result = new XChoice[debitUnitReqOutcomes.length];
		
		for (int i = 0 ; i < debitUnitReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(debitUnitReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
		
	private String[] directCreditAmountReqOutcomes = {"directCreditAmountRes", "directCreditAmountErr"};
	/**
	 * Same pattern for direct credit by amount; the array length, two here, decides how many
	 * choices are returned.
	 */
	public XChoice[] directCreditAmountReqChoices()
	{
		XChoice[] result = new XChoice[directCreditAmountReqOutcomes.length];
		
		for (int i = 0 ; i < directCreditAmountReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(directCreditAmountReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] directCreditUnitReqOutcomes = {"directCreditUnitRes", "directCreditUnitErr"};
	public XChoice[] directCreditUnitReqChoices()
	{
		XChoice[] result = new XChoice[directCreditUnitReqOutcomes.length];
		
		for (int i = 0 ; i < directCreditUnitReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(directCreditUnitReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] directDebitAmountReqOutcomes = {"directDebitAmountRes", "directDebitAmountErr"};
	public XChoice[] directDebitAmountReqChoices()
	{
		XChoice[] result = new XChoice[directDebitAmountReqOutcomes.length];
		
		for (int i = 0 ; i < directDebitAmountReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(directDebitAmountReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] directDebitUnitReqOutcomes = {"directDebitUnitRes", "directDebitUnitErr"};
	public XChoice[] directDebitUnitReqChoices()
	{
		XChoice[] result = new XChoice[directDebitUnitReqOutcomes.length];
		
		for (int i = 0 ; i < directDebitUnitReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(directDebitUnitReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] extendLifeTimeReqOutcomes = {"extendLifeTimeRes", "extendLifeTimeErr"};
	/**
	 * Same pattern: extendLifeTimeRes is value "0", the default chosen in the general template.
	 */
	public XChoice[] extendLifeTimeReqChoices()
	{
		XChoice[] result = new XChoice[extendLifeTimeReqOutcomes.length];
		
		for (int i = 0 ; i < extendLifeTimeReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(extendLifeTimeReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] rateReqOutcomes = {"rateRes", "rateErr"};
	public XChoice[] rateReqChoices()
	{
		XChoice[] result = new XChoice[rateReqOutcomes.length];
		
		for (int i = 0 ; i < rateReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(rateReqOutcomes[i], ""+i);
		}
		
		return result;

	}

	private String[] reserveAmountReqOutcomes = {"reserveAmountRes", "reserveAmountErr"};
	/**
	 * Same pattern: reserveAmountRes is "0" and reserveAmountErr is "1". configUpdated sends this
	 * property to monitor slot 10, not slot 0.
	 */
	public XChoice[] reserveAmountReqChoices()
	{
		XChoice[] result = new XChoice[reserveAmountReqOutcomes.length];
		
		for (int i = 0 ; i < reserveAmountReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(reserveAmountReqOutcomes[i], ""+i);
		}
		
		return result;

	}
	
	private String[] reserveUnitReqOutcomes = {"reserveUnitRes", "reserveUnitErr"};
	/**
	 * Same pattern. This property, GENERAL_RESERVE_UNIT_REQ_OUTCOME (3), is sent to monitor slot
	 * 11.
	 */
	public XChoice[] reserveUnitReqChoices()
	{
		XChoice[] result = new XChoice[reserveUnitReqOutcomes.length];
		
		for (int i = 0 ; i < reserveUnitReqOutcomes.length ; ++i)
		{
			result[i] = new XChoice(reserveUnitReqOutcomes[i], ""+i);
		}
		
		return result;

	}

	/**
	 * Wraps the general template in a section node with one section, so the settings sit one level
	 * deeper than in random mode. configUpdated reaches them through children[0] of the chosen
	 * child.
	 */
	private XNode getConfiguredTemplate()
	{
		XNode template = newSectionsXNode(new String[]{"Charging"});
		template.description = CONFIGURED_DESC;

		template.childTemplates[CONFIGURED_GENERAL] = getGeneralTemplate();

		return template;
	}

	//allows choice
	private final int GENERAL_RATE_TIME = 0;
	private final int GENERAL_RESPONSE_DELAY = 1;
	private final int GENERAL_RESERVE_AMOUNT_REQ_OUTCOME = 2;
	private final int GENERAL_RESERVE_UNIT_REQ_OUTCOME = 3;
	private final int GENERAL_CREDIT_AMOUNT_REQ_OUTCOME = 4;
	private final int GENERAL_CREDIT_UNIT_REQ_OUTCOME = 5;
	private final int GENERAL_DEBIT_AMOUNT_REQ_OUTCOME = 6;
	private final int GENERAL_DEBIT_UNIT_REQ_OUTCOME = 7;
	private final int GENERAL_DIRECT_CREDIT_AMOUNT_REQ_OUTCOME = 8;
	private final int GENERAL_DIRECT_CREDIT_UNIT_REQ_OUTCOME = 9;
	private final int GENERAL_DIRECT_DEBIT_AMOUNT_REQ_OUTCOME = 10;
	private final int GENERAL_DIRECT_DEBIT_UNIT_REQ_OUTCOME = 11;
	private final int GENERAL_EXTEND_LIFE_TIME_REQ_OUTCOME = 12;
	private final int GENERAL_RATE_REQ_OUTCOME = 13;
	/**
	 * The size is one past the last index and fixes the length of the property array. Adding a
	 * property means raising the size and updating the literal indexes used in configUpdated.
	 */
	private final int GENERAL_TEMPLATE_SIZE = 14;
	/**
	 * Every outcome property defaults to choice 0, so a fresh configured setup answers each
	 * request with its Res outcome. The interval defaults to 60000 ms and the response delay to
	 * 500 ms.
	 */
	private XNode getGeneralTemplate()
	{

		XNode template = newXNode(GENERAL_TEMPLATE_SIZE);

		template.description = "Charging configuration";

		XProperty prop;
		
		prop = XNodeUtils.newXProperty("Decrease amount interval (ms)",
				"This time will be used to calculate the life time of the Charging Session. " + 
				"The Amount will be decreased by 1.0 once during every interval",
				true);
		// The interval is stored as an int and read back with anInt() as the monitor's rate time.
		prop.value.anInt(60000);
		template.properties[GENERAL_RATE_TIME] = prop;

		prop = XNodeUtils.newXProperty("Response delay (ms)",
				"This delay will be used for all res/err callbacks",
				true);
		prop.value.anInt(500);
		template.properties[GENERAL_RESPONSE_DELAY] = prop;
		
		prop = XNodeUtils.newXProperty("reserveAmountReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		// Setting choices together with an int default makes the property a pick-list; the default
		// 0 selects the first choice, reserveAmountRes.
		prop.choices = reserveAmountReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_RESERVE_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("reserveUnitReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = reserveUnitReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_RESERVE_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("creditAmountReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = creditAmountReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_CREDIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("creditUnitReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = creditUnitReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_CREDIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("debitAmountReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = debitAmountReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DEBIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("debitUnitReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = debitUnitReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DEBIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directCreditAmountReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = directCreditAmountReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DIRECT_CREDIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directCreditUnitReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = directCreditUnitReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DIRECT_CREDIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directDebitAmountReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = directDebitAmountReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DIRECT_DEBIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directDebitUnitReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = directDebitUnitReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_DIRECT_DEBIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("extendLifeTimeReq outcome",
		"The TCTestGw will answer with the chosen outcome",
		true);
		prop.choices = extendLifeTimeReqChoices();
		prop.value.anInt(0);
		template.properties[GENERAL_EXTEND_LIFE_TIME_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("rateReq outcome",
				"The TCTestGw will answer with the chosen outcome",
				true);
		prop.choices = rateReqChoices();
		prop.value.anInt(0);
		// The last slot, GENERAL_RATE_REQ_OUTCOME (13), completes the 14 slots that
		// GENERAL_TEMPLATE_SIZE allocated.
		template.properties[GENERAL_RATE_REQ_OUTCOME] = prop;
	
		return template;
	}

	private final int RANDOM_RATE_TIME = 0;
	private final int RANDOM_RESPONSE_DELAY = 1;
	private final int RANDOM_RESERVE_AMOUNT_REQ_OUTCOME = 2;
	private final int RANDOM_RESERVE_UNIT_REQ_OUTCOME = 3;
	private final int RANDOM_CREDIT_AMOUNT_REQ_OUTCOME = 4;
	private final int RANDOM_CREDIT_UNIT_REQ_OUTCOME = 5;
	private final int RANDOM_DEBIT_AMOUNT_REQ_OUTCOME = 6;
	private final int RANDOM_DEBIT_UNIT_REQ_OUTCOME = 7;
	private final int RANDOM_DIRECT_CREDIT_AMOUNT_REQ_OUTCOME = 8;
	private final int RANDOM_DIRECT_CREDIT_UNIT_REQ_OUTCOME = 9;
	private final int RANDOM_DIRECT_DEBIT_AMOUNT_REQ_OUTCOME = 10;
	private final int RANDOM_DIRECT_DEBIT_UNIT_REQ_OUTCOME = 11;
	private final int RANDOM_EXTEND_LIFE_TIME_REQ_OUTCOME = 12;
	private final int RANDOM_RATE_REQ_OUTCOME = 13;
	/**
	 * The random indexes use the same layout as the general ones. configUpdated therefore applies
	 * one slot mapping in both modes, and reads the interval and delay through RANDOM_RATE_TIME
	 * and RANDOM_RESPONSE_DELAY.
	 */
	private final int RANDOM_TEMPLATE_SIZE = 14;
	/**
	 * Builds the flat random-mode node. Its probabilities are kept as text and are parsed only
	 * when configUpdated runs.
	 */
	private XNode getRandomTemplate()
	{
		XNode template = newXNode(RANDOM_TEMPLATE_SIZE);

		template.description = RANDOM_DESC;

		XProperty prop;
		
		prop = XNodeUtils.newXProperty("Decrease amount interval (ms)",
				"This time will be used to calculate the life time of the Charging Session. " + 
				"The Amount will be decreased by 1.0 once during every interval",
				true);
		// The same 60000 ms interval and 500 ms delay defaults as in configured mode apply, so
		// switching modes keeps the same starting timings.
		prop.value.anInt(60000);
		template.properties[RANDOM_RATE_TIME] = prop;

		prop = XNodeUtils.newXProperty("Response delay (ms)",
				"This delay will be used for all res/err callbacks",
				true);
		prop.value.anInt(500);
		template.properties[RANDOM_RESPONSE_DELAY] = prop;
		
		prop = XNodeUtils.newXProperty("reserveAmountErr probability",
		"Probability that the TCTestGw will answer err on the callback",
		true);
		// Stored as a string, not a number, so any text can be typed here. configUpdated refuses
		// the whole update if any of these strings does not parse as a double.
		prop.value.aString("0.0");
		template.properties[RANDOM_RESERVE_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("reserveAmountErr probability",
		"Probability that the TCTestGw will answer err on the callback",
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_RESERVE_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("creditAmountErr probability",
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_CREDIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("creditUnitErr probability", 
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_CREDIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("debitAmountErr probability", 
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_DEBIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("debitUnitErr probability", 
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_DEBIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directDebitAmountErr probability", 
		"Probability that the TCTestGw will answer err on the callback",
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_DIRECT_CREDIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directCreditUnitErr probability", 
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_DIRECT_CREDIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directDebitAmountErr probability", 
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_DIRECT_DEBIT_AMOUNT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("directDebitUnitErr probability",
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_DIRECT_DEBIT_UNIT_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("extendLifeTimeErr probability", 
		"Probability that the TCTestGw will answer err on the callback", 
		true);
		prop.value.aString("0.0");
		template.properties[RANDOM_EXTEND_LIFE_TIME_REQ_OUTCOME] = prop;
		
		prop = XNodeUtils.newXProperty("rateErr probability",
				"Probability that the TCTestGw will answer err on the callback",
				true);
		prop.value.aString("0.0");
		// Like the other eleven probabilities, this defaults to "0.0", which configUpdated parses
		// to 0.0 for monitor slot 9.
		template.properties[RANDOM_RATE_REQ_OUTCOME] = prop;
		
	
		return template;
	}

}
