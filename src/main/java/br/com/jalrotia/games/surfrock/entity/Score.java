/*
 * Holds one score row: player name, points, beach id and database id. It also holds the table and
 * column names that ScoreDAO builds its queries from, and the statement that creates the table.
 * _id stays 0 until ScoreDAO.insert sets it from the new row id.
 */
package br.com.jalrotia.games.surfrock.entity;

public class Score {
	
	private long _id;
	private String name;
	private long points;
	private long id_beach;
	
	public Score() {
		super();
	}
	
	/**
	 * _id is left at 0 here. ScoreDAO.insert assigns it after the row is written.
	 */
	public Score(long id_beach, String name, long points) {
		super();
		this.id_beach = id_beach;
		this.name = name;
		this.points = points;
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPoints() {
		return points;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public long getId_beach() {
		return id_beach;
	}

	public void setId_beach(long id_beach) {
		this.id_beach = id_beach;
	}

	public static final String TABLE_NAME = "score";

	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String POINTS = "points";
	public static final String ID_BEACH = "id_beach";
	
	/**
	 * The statement is built from the column constants, so renaming a constant changes both the
	 * table and every ScoreDAO query that uses it.
	 */
	public static final String CREATE_TABLE_SQL = 	"create table "+TABLE_NAME+" ("
													+ID+" integer primary key autoincrement, "
													+ID_BEACH+" integer not null, "
													+NAME+" text not null, "
													+POINTS+" interger not null);";
	
}
