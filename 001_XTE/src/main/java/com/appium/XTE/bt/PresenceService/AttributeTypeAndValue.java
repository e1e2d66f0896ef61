/*
 * Holds one presence attribute as a PresenceAttributeType tag plus one slot for each value type,
 * each slot named after a constant of that type. The tag and the slots are set independently.
 * Nothing here checks that the filled slot matches the tag or clears the other slots.
 */
package com.appium.XTE.bt.PresenceService;

public class AttributeTypeAndValue {
	/**
	 * The tag, for example PresenceAttributeType.Place set alongside a non-null place; it stays
	 * null until set.
	 */
	private PresenceAttributeType UnionElement;
	private ActivityValue activity;
	private PlaceValue place;
	private PrivacyValue privacy;
	private SphereValue sphere;
	private CommunicationValue communication;
	private OtherValue other;

	public void setUnionElement(PresenceAttributeType UnionElement_) {
		this.UnionElement = UnionElement_;
	}

	public PresenceAttributeType getUnionElement() {
		return UnionElement;
	}

	public void setActivity(ActivityValue activity_) {
		this.activity = activity_;
	}

	public ActivityValue getActivity() {
		return activity;
	}

	public void setPlace(PlaceValue place_) {
		this.place = place_;
	}

	public PlaceValue getPlace() {
		return place;
	}

	public void setPrivacy(PrivacyValue privacy_) {
		this.privacy = privacy_;
	}

	public PrivacyValue getPrivacy() {
		return privacy;
	}

	public void setSphere(SphereValue sphere_) {
		this.sphere = sphere_;
	}

	public SphereValue getSphere() {
		return sphere;
	}

	public void setCommunication(CommunicationValue comm) {
		this.communication = comm;
	}

	public CommunicationValue getCommunication() {
		return communication;
	}

	public void setOther(OtherValue other_) {
		this.other = other_;
	}

	public OtherValue getOther() {
		return other;
	}

}
