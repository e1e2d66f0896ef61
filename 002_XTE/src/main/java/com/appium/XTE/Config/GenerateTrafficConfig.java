/*
 * Provides a lazily created single configuration page for running generated traffic. The page has
 * an Options section of four action flags and a Run settings list in which each row chooses a
 * session initiator, traffic generator, callback suite, call intensity and simulation length.
 * configUpdated turns the flags into calls on the SessionGenerator handler, which the constructor
 * looks up from XRepository. The calls always run in the order start, stop, single shot, reports.
 * After that, all four flags are cleared so each action runs once per tick. Choice properties
 * store positions, and SessionInitiatorMain and TrafficGeneratorMain map them back to objects.
 */
package com.appium.XTE.Config;

import com.appium.Basement.Def.XChoice;
import com.appium.Basement.Def.XNode;
import com.appium.Basement.Def.XProperty;
import com.appium.Basement.XNodeConfig.XNodeConfigObject;
import com.appium.Basement.XNodeConfig.XNodeUtils;
import com.appium.XTE.Interfaces.XTESessionGenerator;
import com.appium.XTE.SessionGenerator;
import com.appium.XTE.SessionInitiators.SessionInitiatorMain;
import com.appium.XTE.TrafficGenerators.TrafficGeneratorMain;
import com.appium.XTE.Util.CallbackSuiteHolder;
import com.appium.core.xee.directaccess.XRepository;

import java.util.LinkedList;

/**
 * 
 * Configuration for generating traffic
 * 
 * 
 */
public class GenerateTrafficConfig extends XNodeConfigObject {

	private SessionGenerator sessionGenerator;
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static GenerateTrafficConfig theObject = null;
	private XNode rootXNode;

	/**
	 * Field initializers run before the constructor body, so these singletons are ready when the
	 * choice methods build their lists.
	 */
	private SessionInitiatorMain sessionInitiatorMain = SessionInitiatorMain
			.getInstance();
	private TrafficGeneratorMain trafficGeneratorMain = TrafficGeneratorMain
			.getInstance();
	private CallbackSuiteHolder callbackSuiteHolder = CallbackSuiteHolder
			.getInstance();
	private static final int SECTION_OPTIONS = 0;
	private static final int SECTION_SIMULATION = 1;

	public static GenerateTrafficConfig getInstance() {
		if (theObject == null) {
			theObject = new GenerateTrafficConfig();
		}

		return theObject;
	}

	private GenerateTrafficConfig() {
		// The handler is looked up by interface and the name "SessionGenerator" and then cast to
		// the concrete class, so a handler of another class registered under that name would raise
		// ClassCastException here.
		sessionGenerator = (SessionGenerator) XRepository.getXHandler(
				XTESessionGenerator.class, "SessionGenerator");
	}

	protected String getId() {
		return "Generate Traffic";
	}

	protected String getDescription() {
		return "Configuration for Traffic Generatation ";
	}

	protected void refreshReadOnlyInfo(XNode rootXNodeToUpdate) {
	}

	protected boolean configUpdated(XNode rootXNode) {
		// Start: gathers every active row and starts them all with their own intensity and length
		// in a single call.
		if (rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_START_SIM]
				.value.aBoolean() == true) {
			LinkedList initiators = new LinkedList();
			LinkedList trafficGenerators = new LinkedList();
			LinkedList intensities = new LinkedList();
			LinkedList simLengths = new LinkedList();

			XNode[] allSims = rootXNode.children[SECTION_SIMULATION].children;
			for (int i = 0; i < allSims.length; i++) {
				// Inactive rows are skipped; the four lists are filled in the same order, so
				// position i refers to the same row in each of them.
				if (allSims[i].properties[SIMULATION_ACTIVE].value.aBoolean() == true) {
					initiators
							.add(SessionInitiatorMain
									.getInstance()
									.getSessionInitiator(
											allSims[i].properties[SIMULATION_SESSION_INITIATOR].value
													.anInt()));
					trafficGenerators
							.add(TrafficGeneratorMain
									.getInstance()
									.getTrafficGenerator(
											allSims[i].properties[SIMULATION_TRAFFIC_GENERATOR].value
													.anInt()));

					// Boxed as Integer because the raw lists hold objects; toArray therefore
					// passes Object arrays to start.
					intensities.add(new Integer(
							allSims[i].properties[SIMULATION_CALL_INTENSITY].value
									.anInt()));
					simLengths.add(new Integer(
							allSims[i].properties[SIMULATION_SIM_LENGTH].value
									.anInt()));
				}
			}

			// With no active row, the method returns before the flag reset at the end, so all four
			// flags stay as they were set.
			if (initiators.size() == 0) {
				setStatusDescription("No active simulations");
				return false;
			}
			// The final argument is true here and false for the single shot below, which is what
			// distinguishes the two kinds of run passed to start.
			if (!sessionGenerator.start(initiators.toArray(), trafficGenerators
					.toArray(), intensities.toArray(), simLengths.toArray(),
					true)) {
				setStatusDescription("Not possible to start new simulations");
				return false;
			}
		}
		// Stop is checked after start, so ticking both starts the active runs and then stops them
		// within the same update.
		if (rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_STOP_SIM].value
				.aBoolean() == true) {
			sessionGenerator.stop();
		}
		if (rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_SINGLE_SHOT].value
				.aBoolean() == true) {
			LinkedList initiators = new LinkedList();
			XNode[] allSims = rootXNode.children[SECTION_SIMULATION].children;
			LinkedList trafficGenerators = new LinkedList();
			for (int i = 0; i < allSims.length; i++) {
				// Same row selection as for start, but without intensities or lengths, because the
				// single shot fixes both values.
				if (allSims[i].properties[SIMULATION_ACTIVE].value.aBoolean() == true) {
					initiators
							.add(SessionInitiatorMain
									.getInstance()
									.getSessionInitiator(
											allSims[i].properties[SIMULATION_SESSION_INITIATOR].value
													.anInt()));
					trafficGenerators
							.add(TrafficGeneratorMain
									.getInstance()
									.getTrafficGenerator(
											allSims[i].properties[SIMULATION_TRAFFIC_GENERATOR].value
													.anInt()));
				}
			}
			// One session per active row: intensity 1 and length 1 for each of them.
			Integer[] ones = new Integer[initiators.size()];
			// The same Integer 1 fills every slot; for two active rows, ones is {1, 1} and is
			// passed as both the intensities and the lengths.
			java.util.Arrays.fill(ones, new Integer(1));
			if (!sessionGenerator.start(initiators.toArray(), trafficGenerators
					.toArray(), ones, ones, false)) {
				setStatusDescription("Not possible to generate single shot");
				return false;
			}
		}

		// Writes the reports on request, for example after some single shots have been generated.
		if (rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_GENERATE_SINGLE_SHOTS_REPORTS].value
				.aBoolean() == true) {
			if (!sessionGenerator.writeReports()) {
				setStatusDescription("Not possible to generate reports");
				return false;
			}
		}

		// Reached only when no action above failed; clearing the flags makes each tick run its
		// action once instead of on every later update.
		rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_START_SIM].value
				.aBoolean(false);
		rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_STOP_SIM].value
				.aBoolean(false);
		rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_SINGLE_SHOT].value
				.aBoolean(false);
		rootXNode.children[SECTION_OPTIONS].properties[OPTIONS_GENERATE_SINGLE_SHOTS_REPORTS].value
				.aBoolean(false);

		return true;
	}

	/**
	 * Built when the simulation template is created; each choice's value is the initiator's
	 * position, which configUpdated passes back to getSessionInitiator.
	 */
	public XChoice[] sessionInitiatorChoices() {
		XChoice[] result = new XChoice[sessionInitiatorMain
				.getNoOfSessionInitiators()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(sessionInitiatorMain.getSessionInitiator(i)
					.getName(), Integer.toString(i));
		}
		return result;
	}

	public XChoice[] callbackSuiteChoices() {
		// Choice values are positions in the suite names returned by the holder when the template
		// is built.
		String[] callbackSuites = callbackSuiteHolder.getTestSuites();
		XChoice[] result = new XChoice[callbackSuites.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(callbackSuites[i], Integer.toString(i));
		}
		return result;
	}

	/**
	 * Same scheme as the initiator choices: the value is the position later passed to
	 * getTrafficGenerator.
	 */
	public XChoice[] trafficGeneratorChoices() {
		XChoice[] result = new XChoice[trafficGeneratorMain
				.getNoOfTrafficGenerators()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new XChoice(trafficGeneratorMain.getTrafficGenerator(i)
					.getName(), Integer.toString(i));
		}
		return result;
	}

	/**
	 * The order of these names must match SECTION_OPTIONS (0) and SECTION_SIMULATION (1).
	 */
	public static final String[] sections = new String[] { "Options",
			"Run settings" };
	/**
	 * Property positions in one Run settings row; the row is created with SIMULATION_TEMPLATE_SIZE
	 * (8) properties. SIMULATION_DESCRIPTION also serves below as the slot of the only child
	 * template.
	 */
	private static final int SIMULATION_DESCRIPTION = 0;
	private static final int SIMULATION_CALL_INTENSITY = 1;
	private static final int SIMULATION_SIM_LENGTH = 2;
	private static final int SIMULATION_SESSION_INITIATOR = 3;
	private static final int SIMULATION_CALLBACK_SUITE = 4;
	private static final int SIMULATION_TRAFFIC_GENERATOR = 5;
	private static final int SIMULATION_ACTIVE = 6;
	private static final int SIMULATION_STATUS = 7;
	private static final int SIMULATION_TEMPLATE_SIZE = 8;

	/**
	 * Property positions of the four action flags in the Options section.
	 */
	private static final int OPTIONS_START_SIM = 0;
	private static final int OPTIONS_STOP_SIM = 1;
	private static final int OPTIONS_SINGLE_SHOT = 2;
	private static final int OPTIONS_GENERATE_SINGLE_SHOTS_REPORTS = 3;
	private static final int OPTIONS_TEMPLATE_SIZE = 4;

	protected XNode getRootTemplate() {
		XNode template = newSectionsXNode(sections);
		template.description = "The main settings for the running of the traffic generator";
		template.childTemplates[SECTION_OPTIONS] = getOptionsTemplate();
		template.childTemplates[SECTION_SIMULATION] = getSimulationTemplate();

		return template;
	}

	private XNode getSimulationTemplate() {
		// Every new row starts active, with 10 calls per second for 3600 seconds (one hour) and
		// the first initiator, suite and generator.
		XNode template = newXNodeWithOneChildType(0, "", "");
		template.childTemplates[SIMULATION_DESCRIPTION] = newXNode(SIMULATION_TEMPLATE_SIZE);

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_DESCRIPTION].name = "Description";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_DESCRIPTION].value
				.aString("");
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_DESCRIPTION].description = "Enter a name to identify these settings";

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALL_INTENSITY].name = "Call Intensity";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALL_INTENSITY].value
				.anInt(10);
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALL_INTENSITY].description = "The mean number of calls per second";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALL_INTENSITY].viewLength = 5;

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SIM_LENGTH].name = "Simulation Length (s)";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SIM_LENGTH].value
				.anInt(3600);
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SIM_LENGTH].description = "The length of the simulation";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SIM_LENGTH].viewLength = 5;

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SESSION_INITIATOR].name = "Session Initiator";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SESSION_INITIATOR].choices = sessionInitiatorChoices();
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SESSION_INITIATOR].value
				.anInt(0);
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_SESSION_INITIATOR].description = "The Session Initiator";

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALLBACK_SUITE].name = "Callback suite";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALLBACK_SUITE].choices = callbackSuiteChoices();
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALLBACK_SUITE].value
				.anInt(0);
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_CALLBACK_SUITE].description = "The Callback suite for this simulation";

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_TRAFFIC_GENERATOR].name = "Traffic Generator";
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_TRAFFIC_GENERATOR].choices = trafficGeneratorChoices();
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_TRAFFIC_GENERATOR].value
				.anInt(0);
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_TRAFFIC_GENERATOR].description = "The Traffic Generator";

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_ACTIVE].name = "Active";
		// Because new rows default to active, they take part in the next start or single shot
		// unless they are unticked.
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_ACTIVE].value
				.aBoolean(true);
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_ACTIVE].description = "Active or inactive";

		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_STATUS].name = "Status";
		// Status is an info string list rather than an editable value.
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_STATUS].value
				.info(XNodeUtils.newXInfoStringList());
		template.childTemplates[SIMULATION_DESCRIPTION].properties[SIMULATION_STATUS].description = "The Status of this simulation kind (Not Started/Running/Finished)";

		return template;
	}

	private XNode getOptionsTemplate() {
		XNode template;
		XProperty prop;

		// All four flags start false; configUpdated acts only on those set to true.
		template = newXNode(OPTIONS_TEMPLATE_SIZE);

		prop = XNodeUtils.newXProperty("Start Simulations",
				"Start the active simulations", true);
		prop.value.aBoolean(false);
		template.properties[OPTIONS_START_SIM] = prop;

		prop = XNodeUtils.newXProperty("Stop Simulations",
				"Stop the running simulations", true);
		prop.value.aBoolean(false);
		template.properties[OPTIONS_STOP_SIM] = prop;

		prop = XNodeUtils.newXProperty("Generate Single Shot",
				"Generate single shot", true);
		prop.value.aBoolean(false);
		template.properties[OPTIONS_SINGLE_SHOT] = prop;

		prop = XNodeUtils
				.newXProperty(
						"Generate Single Shots Reports",
						"Writes the simulation reports, this makes it possible to generate some single shots and then generate the reports ",
						true);
		prop.value.aBoolean(false);
		template.properties[OPTIONS_GENERATE_SINGLE_SHOTS_REPORTS] = prop;

		return template;
	}

	/**
	 * Parses the number before the first dot in property 0 of the Run settings section and makes
	 * it zero-based: "3. Peak" gives 2. Text with no dot, a dot in first position, or a
	 * non-numeric prefix gives -1.
	 */
	private int getSimRunConfigNbr() {
		String str = rootXNode.children[SECTION_SIMULATION].properties[0].value
				.aString();

		int i = str.indexOf(".");
		if (i > 0) {
			try {
				return Integer.parseInt(str.substring(0, i)) - 1;
			} catch (Exception ex) {
				return -1;
			}
		}

		return -1;
	}

	/**
	 * Same parsing as the method above, but it reads the tree passed in instead of the field.
	 */
	private int getSimRunConfigNbr(XNode rootXNode) {
		String str = rootXNode.children[SECTION_SIMULATION].properties[0].value
				.aString();

		int i = str.indexOf(".");
		if (i > 0) {
			try {
				return Integer.parseInt(str.substring(0, i)) - 1;
			} catch (Exception ex) {
				return -1;
			}
		}

		return -1;
	}

}
