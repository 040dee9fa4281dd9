package br.com.jalrotia.games.surfrock.entity;

/**
 * One row of the objective table. A value of 0 means the objective is not met yet.
 */
public class Objective {

	private long _id;
	private String description;
	private int value;

	public Objective(long _id, String description, int value) {
		super();
		this._id = _id;
		this.description = description;
		this.value = value;
	}

	public long get_id() {
		return _id;
	}

	public String getDescription() {
		return description;
	}

	public int getValue() {
		return value;
	}
}
