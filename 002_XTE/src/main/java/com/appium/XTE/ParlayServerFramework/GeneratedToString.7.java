package com.appium.XTE.ParlayServerFramework;

/**
 * Helper methods that write the contents of various telephony and policy
 * value types into a string buffer, and return them as strings.
 */
public class GeneratedToString
{


    public static void append( StringBuffer buf, org.csapi.cc.mpccs.TpAppMultiPartyCallBack value )
    {
        // Case labels here start at 1, while the other unions in this class start at 0. Each label
        // must equal discriminator().value() for this type, or the value falls into the Dummy
        // branch.
        switch ( value.discriminator().value() )
        {
        case 1:
            buf.append( "P_APP_MULTIPARTY_CALL_CALLBACK: " );
            // Cases 1 and 2 append the reference as an object, so they print its own toString (or
            // "null"). Only case 3 goes through ToString.
            buf.append( value.AppMultiPartyCall() );
            break;
        case 2:
            buf.append( "P_APP_CALL_LEG_CALLBACK: " );
            buf.append( value.AppCallLeg() );
            break;
        case 3:
            buf.append( "P_APP_CALL_AND_CALL_LEG_CALLBACK: " );
            ToString.append( buf, value.AppMultiPartyCallAndCallLeg() );
            break;
        // Any discriminator other than 1, 2 or 3 prints the Dummy member, so this union never
        // yields an empty string. The other unions in this class append nothing for an unmatched
        // value.
        default:
            buf.append( "Dummy: " ).append( value.Dummy() );
        }
    }


    public static String toString( org.csapi.cc.mpccs.TpAppMultiPartyCallBack value )
    {
        StringBuffer buf = new StringBuffer();
        // This calls ToString.append, not this class's overload, so the text returned is whatever
        // ToString writes for this static type.
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.cc.mpccs.TpCallLegIdentifier value )
    {
        buf.append( "{ " );
        buf.append( value.CallLegReference );
        buf.append( ", " );
        buf.append( value.CallLegSessionID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.cc.mpccs.TpCallLegIdentifier value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Elements are joined as "{ A, B }": a space before each element, a comma between them, and "
     * }" at the end. An empty array gives "{ }". A null array throws NullPointerException at
     * value.length.
     */
    public static void append( StringBuffer buf, org.csapi.cc.mpccs.TpCallLegIdentifier[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.cc.mpccs.TpCallLegIdentifier[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Elements are appended as plain objects, not through ToString, so each prints via its own
     * toString and a null element prints "null".
     */
    public static void append( StringBuffer buf, org.csapi.cc.mpccs.IpAppCallLeg[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            // Same separator layout as the other array forms: "{ A, B }", or "{ }" when empty.
            buf.append( " " ).append( value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.cc.mpccs.IpAppCallLeg[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Plan, Presentation and Screening are dereferenced with toString(), so a null in any of them
     * throws NullPointerException. A null in a field appended directly prints "null" instead.
     */
    public static void append( StringBuffer buf, org.csapi.TpAddress value )
    {
        // Fields appear by position only, with no names, so this order is the only key to which
        // value is which. Keep it stable if the output is compared or parsed.
        buf.append( "{ " );
        buf.append( value.Plan.toString() );
        buf.append( ", " );
        buf.append( value.AddrString );
        buf.append( ", " );
        buf.append( value.Name );
        buf.append( ", " );
        buf.append( value.Presentation.toString() );
        buf.append( ", " );
        buf.append( value.Screening.toString() );
        buf.append( ", " );
        buf.append( value.SubAddressString );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAddress value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpAddress[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAddress[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Same leading fields as TpAddress but without Presentation and Screening. After the third
     * field the two layouts differ, so the type must be known to read the fourth value.
     */
    public static void append( StringBuffer buf, org.csapi.TpAddressRange value )
    {
        buf.append( "{ " );
        // Plan is dereferenced, so a null Plan throws NullPointerException here as well.
        buf.append( value.Plan.toString() );
        buf.append( ", " );
        buf.append( value.AddrString );
        buf.append( ", " );
        buf.append( value.Name );
        buf.append( ", " );
        buf.append( value.SubAddressString );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAddressRange value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Seven numbers printed by position only. Keep this order in step with any reader of the
     * output.
     */
    public static void append( StringBuffer buf, org.csapi.TpCAIElements value )
    {
        buf.append( "{ " );
        buf.append( value.UnitsPerInterval );
        buf.append( ", " );
        buf.append( value.SecondsPerTimeInterval );
        buf.append( ", " );
        buf.append( value.ScalingFactor );
        buf.append( ", " );
        buf.append( value.UnitIncrement );
        buf.append( ", " );
        buf.append( value.UnitsPerDataInterval );
        buf.append( ", " );
        buf.append( value.SegmentsPerDataInterval );
        buf.append( ", " );
        buf.append( value.InitialSecsPerTimeInterval );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpCAIElements value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * CurrentCAI comes before NextCAI, and each is formatted through ToString.
     */
    public static void append( StringBuffer buf, org.csapi.TpChargeAdviceInfo value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.CurrentCAI );
        buf.append( ", " );
        ToString.append( buf, value.NextCAI );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpChargeAdviceInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpChargePerTime value )
    {
        buf.append( "{ " );
        buf.append( value.InitialCharge );
        buf.append( ", " );
        buf.append( value.CurrentChargePerMinute );
        buf.append( ", " );
        buf.append( value.NextChargePerMinute );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpChargePerTime value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * An unmatched discriminator appends nothing, so the buffer is left as it was and toString
     * returns an empty string.
     */
    public static void append( StringBuffer buf, org.csapi.TpAoCOrder value )
    {
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_CHARGE_ADVICE_INFO: " );
            ToString.append( buf, value.ChargeAdviceInfo() );
            break;
        case 1:
            buf.append( "P_CHARGE_PER_TIME: " );
            ToString.append( buf, value.ChargePerTime() );
            break;
        case 2:
            // The network charge member is appended directly, not through ToString.
            buf.append( "P_CHARGE_NETWORK: " ).append( value.NetworkCharge() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.TpAoCOrder value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * ChargeOrder is a union. If it carries an unmatched discriminator, the output has nothing
     * between "{ " and ", ".
     */
    public static void append( StringBuffer buf, org.csapi.TpAoCInfo value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.ChargeOrder );
        buf.append( ", " );
        buf.append( value.Currency );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAoCInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpTimeInterval value )
    {
        buf.append( "{ " );
        buf.append( value.StartTime );
        buf.append( ", " );
        buf.append( value.StopTime );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpTimeInterval value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpTimeInterval[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpTimeInterval[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpAttribute value )
    {
        buf.append( "{ " );
        buf.append( value.AttributeName );
        buf.append( ", " );
        buf.append( value.AttributeType );
        buf.append( ", " );
        buf.append( value.AttributeValue );
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAttribute value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.TpAttribute[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.TpAttribute[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Attributes is an array formatted through ToString. A null array at that point fails only if
     * ToString's array form dereferences it.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyEvent value )
    {
        buf.append( "{ " );
        buf.append( value.EventID );
        buf.append( ", " );
        buf.append( value.TimeGenerated );
        buf.append( ", " );
        ToString.append( buf, value.Attributes );
        buf.append( ", " );
        buf.append( value.EventDefinitionName );
        buf.append( ", " );
        buf.append( value.EventDomainName );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyEvent value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyNameValue value )
    {
        buf.append( "{ " );
        buf.append( value.Name );
        buf.append( ", " );
        buf.append( value.Value );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyNameValue value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyNameValue[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyNameValue[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Names and Types are printed as two separate lists, so a name is matched to its type by index
     * alone. Their lengths are not compared here.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyTypePackage.TpPolicyRecordType value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.Names );
        buf.append( ", " );
        ToString.append( buf, value.Types );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyTypePackage.TpPolicyRecordType value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * ElementType is itself a TpPolicyType, so a list type prints the nested type inside this pair
     * of braces.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyTypePackage.TpPolicyListType value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.ElementType );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyTypePackage.TpPolicyListType value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Record and list branches hold further TpPolicyType values, so one policy type can produce
     * deeply nested output.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyType value )
    {
        switch ( value.discriminator().value() )
        {
        case 0:
            // AtomicType is dereferenced with toString(), so a null member throws
            // NullPointerException.
            buf.append( "P_PM_TYPE_ATOMIC: " ).append( value.AtomicType().toString() );
            break;
        case 1:
            buf.append( "P_PM_TYPE_RECORD: " );
            ToString.append( buf, value.RecordType() );
            break;
        case 2:
            buf.append( "P_PM_TYPE_LIST: " );
            ToString.append( buf, value.ListType() );
            break;
        // Unmatched discriminators append nothing, the same as the other unions apart from
        // TpAppMultiPartyCallBack.
        default:
            break;
        }
    }


    public static String toString( org.csapi.policy.TpPolicyType value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyType[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyType[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Condition, GroupNumber and Negated are printed by position only, in this order.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyConditionListElement value )
    {
        buf.append( "{ " );
        buf.append( value.Condition );
        buf.append( ", " );
        buf.append( value.GroupNumber );
        buf.append( ", " );
        buf.append( value.Negated );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyConditionListElement value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyConditionListElement[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyConditionListElement[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Action is printed before SequenceNumber. Elements of the array form are printed in array
     * order, not sorted by sequence number.
     */
    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyActionListElement value )
    {
        buf.append( "{ " );
        buf.append( value.Action );
        buf.append( ", " );
        buf.append( value.SequenceNumber );
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyActionListElement value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.policy.TpPolicyActionListElement[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.policy.TpPolicyActionListElement[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * TerminalCapabilities is printed before StatusCode.
     */
    public static void append( StringBuffer buf, org.csapi.termcap.TpTerminalCapabilities value )
    {
        buf.append( "{ " );
        buf.append( value.TerminalCapabilities );
        buf.append( ", " );
        buf.append( value.StatusCode );
        buf.append( " }" );
    }


    public static String toString( org.csapi.termcap.TpTerminalCapabilities value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Each branch appends its member directly, so the text is that member's own string conversion.
     * An unmatched discriminator appends nothing.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIVariableInfo value )
    {
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_UI_VARIABLE_PART_INT: " ).append( value.VariablePartInteger() );
            break;
        case 1:
            buf.append( "P_UI_VARIABLE_PART_ADDRESS: " ).append( value.VariablePartAddress() );
            break;
        case 2:
            buf.append( "P_UI_VARIABLE_PART_TIME: " ).append( value.VariablePartTime() );
            break;
        case 3:
            buf.append( "P_UI_VARIABLE_PART_DATE: " ).append( value.VariablePartDate() );
            break;
        case 4:
            buf.append( "P_UI_VARIABLE_PART_PRICE: " ).append( value.VariablePartPrice() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.ui.TpUIVariableInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.ui.TpUIVariableInfo[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIVariableInfo[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.ui.TpUIMessageCriteria value )
    {
        buf.append( "{ " );
        buf.append( value.EndSequence );
        buf.append( ", " );
        buf.append( value.MaxMessageTime );
        buf.append( ", " );
        buf.append( value.MaxMessageSize );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIMessageCriteria value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Each branch appends its member directly. An unmatched discriminator appends nothing.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIInfo value )
    {
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_UI_INFO_ID: " ).append( value.InfoID() );
            break;
        case 1:
            buf.append( "P_UI_INFO_DATA: " ).append( value.InfoData() );
            break;
        case 2:
            buf.append( "P_UI_INFO_ADDRESS: " ).append( value.InfoAddress() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.ui.TpUIInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Both addresses go through ToString, so their layout is whatever ToString writes for
     * TpAddress.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventInfo value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.OriginatingAddress );
        buf.append( ", " );
        ToString.append( buf, value.DestinationAddress );
        buf.append( ", " );
        buf.append( value.ServiceCode );
        buf.append( ", " );
        // DataTypeIndication is dereferenced, so a null value throws NullPointerException.
        buf.append( value.DataTypeIndication.toString() );
        buf.append( ", " );
        buf.append( value.DataString );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventInfo value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Same leading fields as TpUIEventInfo, ending after ServiceCode.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventCriteria value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.OriginatingAddress );
        buf.append( ", " );
        ToString.append( buf, value.DestinationAddress );
        buf.append( ", " );
        buf.append( value.ServiceCode );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventCriteria value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Lengths and timeouts are printed by position only. MinLength comes before MaxLength.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUICollectCriteria value )
    {
        buf.append( "{ " );
        buf.append( value.MinLength );
        buf.append( ", " );
        buf.append( value.MaxLength );
        buf.append( ", " );
        buf.append( value.EndSequence );
        buf.append( ", " );
        buf.append( value.StartTimeout );
        buf.append( ", " );
        buf.append( value.InterCharTimeout );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUICollectCriteria value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * EventCriteria is formatted through ToString, nested in its own braces, before the
     * AssignmentID.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventCriteriaResult value )
    {
        buf.append( "{ " );
        ToString.append( buf, value.EventCriteria );
        buf.append( ", " );
        buf.append( value.AssignmentID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventCriteriaResult value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    public static void append( StringBuffer buf, org.csapi.ui.TpUIEventCriteriaResult[] value )
    {
        buf.append( "{" );
        for ( int i = 0; i < value.length; i++ )
        {
            if ( i > 0 )
            {
                buf.append( "," );
            }
            buf.append( " " );
            ToString.append( buf, value[i] );
        }
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIEventCriteriaResult[] value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * UIRef is appended as an object, so it prints via its own toString, or "null".
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUIIdentifier value )
    {
        buf.append( "{ " );
        buf.append( value.UIRef );
        buf.append( ", " );
        buf.append( value.UserInteractionSessionID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUIIdentifier value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Same layout as TpUIIdentifier, with UICallRef in the first position.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUICallIdentifier value )
    {
        buf.append( "{ " );
        buf.append( value.UICallRef );
        buf.append( ", " );
        buf.append( value.UserInteractionSessionID );
        buf.append( " }" );
    }


    public static String toString( org.csapi.ui.TpUICallIdentifier value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }


    /**
     * Every branch formats its payload through ToString. An unmatched discriminator leaves only
     * nothing behind, so the result is empty.
     */
    public static void append( StringBuffer buf, org.csapi.ui.TpUITargetObject value )
    {
        switch ( value.discriminator().value() )
        {
        case 0:
            buf.append( "P_UI_TARGET_OBJECT_CALL: " );
            ToString.append( buf, value.Call() );
            break;
        case 1:
            buf.append( "P_UI_TARGET_OBJECT_MULTI_PARTY_CALL: " );
            ToString.append( buf, value.MultiPartyCall() );
            break;
        case 2:
            buf.append( "P_UI_TARGET_OBJECT_CALL_LEG: " );
            ToString.append( buf, value.CallLeg() );
            break;
        default:
            break;
        }
    }


    public static String toString( org.csapi.ui.TpUITargetObject value )
    {
        StringBuffer buf = new StringBuffer();
        ToString.append( buf, value );
        return buf.toString();
    }

}
