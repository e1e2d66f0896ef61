package com.appium.core.xstorage;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's platform storage: table spaces of tables whose rows are beans with a
 * public field per column, over an H2 database reached through JDBC. Values always travel as
 * statement parameters; table and column names come from the code.
 */
public class XDatabase {

  /** A table space on the database at that JDBC URL (for example jdbc:h2:./results). */
  public static TableSpace getTableSpace(String jdbcUrl) throws SQLException {
    return new H2TableSpace(DriverManager.getConnection(jdbcUrl));
  }

  public interface TableSpace {
    void createTable(Table table) throws Exception;

    Limiter getLimiter();

    <T> T[] getRows(Table table, Limiter where, Class<T> rowClass) throws Exception;

    void insertRows(Table table, Object row) throws Exception;

    void insertRow(Table table, Object row) throws Exception;

    void updateRows(Table table, Object row, Limiter where) throws Exception;

    void deleteRows(Table table, Limiter where) throws Exception;
  }

  public static class Table {
    final String name;
    final Column[] columns;

    public Table(String name, Column[] columns) {
      this.name = name;
      this.columns = columns;
    }
  }

  public static class Column {
    public enum Type { STRING, INTEGER }

    public enum PrimaryKey { YES, NO }

    final String name;
    final Type type;
    final int size;
    final PrimaryKey primaryKey;

    public Column(String name, Type type) {
      this(name, type, 255);
    }

    public Column(String name, Type type, int size) {
      this(name, type, size, PrimaryKey.NO);
    }

    public Column(String name, Type type, int size, PrimaryKey primaryKey) {
      this.name = name;
      this.type = type;
      this.size = size;
      this.primaryKey = primaryKey;
    }
  }

  /** Conditions column = value, all of which a row must meet; none selects every row. */
  public static class Limiter {
    final List<String> columns = new ArrayList<String>();
    final List<Object> values = new ArrayList<Object>();

    public Limiter equals(String column, Object value) {
      columns.add(column);
      values.add(value);
      return this;
    }

    public Limiter and() {
      return this;
    }

    public Limiter getAll() {
      return this;
    }

    String where() {
      if (columns.isEmpty())
        return "";
      StringBuilder sb = new StringBuilder(" WHERE ");
      for (int i = 0; i < columns.size(); i++)
        sb.append(i > 0 ? " AND " : "").append('"').append(columns.get(i)).append("\" = ?");
      return sb.toString();
    }
  }

  private static class H2TableSpace implements TableSpace {

    private final Connection connection;

    H2TableSpace(Connection connection) {
      this.connection = connection;
    }

    public synchronized void createTable(Table table) throws SQLException {
      StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table.name + "\" (");
      for (int i = 0; i < table.columns.length; i++) {
        Column c = table.columns[i];
        sql.append(i > 0 ? ", " : "").append('"').append(c.name).append("\" ")
            .append(c.type == Column.Type.STRING ? "VARCHAR(" + c.size + ")" : "INTEGER")
            .append(c.primaryKey == Column.PrimaryKey.YES ? " PRIMARY KEY" : "");
      }
      try (PreparedStatement st = connection.prepareStatement(sql.append(")").toString())) {
        st.execute();
      }
    }

    public Limiter getLimiter() {
      return new Limiter();
    }

    public synchronized <T> T[] getRows(Table table, Limiter where, Class<T> rowClass) throws Exception {
      List<T> rows = new ArrayList<T>();
      try (PreparedStatement st = prepare("SELECT * FROM \"" + table.name + "\"" + where.where() + " ORDER BY _ROWID_",
          where.values)) {
        try (ResultSet rs = st.executeQuery()) {
          while (rs.next()) {
            T row = rowClass.getDeclaredConstructor().newInstance();
            for (Column c : table.columns)
              rowClass.getField(c.name).set(row, c.type == Column.Type.STRING ? rs.getString(c.name) : rs.getInt(c.name));
            rows.add(row);
          }
        }
      }
      @SuppressWarnings("unchecked")
      T[] result = (T[]) Array.newInstance(rowClass, rows.size());
      return rows.toArray(result);
    }

    public void insertRows(Table table, Object row) throws Exception {
      insertRow(table, row);
    }

    public synchronized void insertRow(Table table, Object row) throws Exception {
      StringBuilder names = new StringBuilder(), marks = new StringBuilder();
      List<Object> values = new ArrayList<Object>();
      for (Column c : table.columns) {
        names.append(values.isEmpty() ? "" : ", ").append('"').append(c.name).append('"');
        marks.append(values.isEmpty() ? "?" : ", ?");
        values.add(field(row, c.name));
      }
      try (PreparedStatement st = prepare("INSERT INTO \"" + table.name + "\" (" + names + ") VALUES (" + marks + ")",
          values)) {
        st.executeUpdate();
      }
    }

    public synchronized void updateRows(Table table, Object row, Limiter where) throws Exception {
      StringBuilder sets = new StringBuilder();
      List<Object> values = new ArrayList<Object>();
      for (Column c : table.columns) {
        sets.append(values.isEmpty() ? "" : ", ").append('"').append(c.name).append("\" = ?");
        values.add(field(row, c.name));
      }
      values.addAll(where.values);
      try (PreparedStatement st = prepare("UPDATE \"" + table.name + "\" SET " + sets + where.where(), values)) {
        st.executeUpdate();
      }
    }

    public synchronized void deleteRows(Table table, Limiter where) throws Exception {
      try (PreparedStatement st = prepare("DELETE FROM \"" + table.name + "\"" + where.where(), where.values)) {
        st.executeUpdate();
      }
    }

    private static Object field(Object row, String name) throws Exception {
      Field f = row.getClass().getField(name);
      return f.get(row);
    }

    private PreparedStatement prepare(String sql, List<Object> values) throws SQLException {
      PreparedStatement st = connection.prepareStatement(sql);
      for (int i = 0; i < values.size(); i++)
        st.setObject(i + 1, values.get(i));
      return st;
    }
  }
}
