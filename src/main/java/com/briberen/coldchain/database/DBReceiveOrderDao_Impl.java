/*
 * Stores receive orders in receiveOrderTable and their temperature records in temperaturesTable
 * through Room, and exposes each operation as a Kotlin suspend call through
 * CoroutinesRoom.execute. Writes use one of three paths: two insertion adapters (orders replace on
 * conflict, temperature rows are skipped on conflict), four reusable statements that are acquired,
 * run in a transaction and released, or SQL built per call for the list form of updateIsUpload.
 * Reads look up cursor columns by name and rebuild DBReceiveOrder or DBTemperature objects field
 * by field. getOrderWithTemperature joins the two tables, then runs a second, batched lookup by
 * tempsId through the private fetch helper to pair each order with a temperature record. The only
 * state shared between calls is the database handle and the adapters and statements created once
 * in the constructor.
 */
package com.briberen.coldchain.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each interface method takes a Continuation and returns Object, which is how a Kotlin suspend
 * function looks from Java; the value handed back is whatever CoroutinesRoom.execute returns for
 * that call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBReceiveOrderDao_Impl implements DBReceiveOrderDao {
  // Database handle shared by every method; all transactions, cursors and compiled statements in
  // this class come from it.
  private final RoomDatabase __db;

  // Writes whole DBReceiveOrder rows with INSERT OR REPLACE; its bind order must match the column
  // list in its query.
  private final EntityInsertionAdapter<DBReceiveOrder> __insertionAdapterOfDBReceiveOrder;

  // Writes DBTemperature rows with INSERT OR IGNORE, so a row that conflicts with an existing one
  // is dropped rather than overwriting it.
  private final EntityInsertionAdapter<DBTemperature> __insertionAdapterOfDBTemperature;

  // Each SharedSQLiteStatement hands out one reusable compiled statement; callers must pair
  // acquire with release so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderById;

  // Takes two parameters in this order: the new isUpload value, then the orderId to match.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsUpload;

  // Has no parameters; clears every row of receiveOrderTable.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrder;

  // Has no parameters; clears every row of temperaturesTable and leaves receiveOrderTable
  // untouched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTemperature;

  // Builds the adapters and shared statements once; they hold only SQL text and the database
  // handle, so construction runs no query.
  public DBReceiveOrderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBReceiveOrder = new EntityInsertionAdapter<DBReceiveOrder>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, DBReceiveOrder value) {
        // Positions 1 to 37 follow the column list in createQuery exactly; adding or reordering a
        // column means changing both places together.
        statement.bindString(1, value.getOrderNum());
        statement.bindLong(2, value.getOrderId());
        statement.bindString(3, value.getGoodsName());
        statement.bindString(4, value.getGoodsType());
        statement.bindString(5, value.getMac());
        statement.bindString(6, value.getSecNum());
        statement.bindString(7, value.getTrayNumber());
        statement.bindString(8, value.getCompanyName());
        statement.bindString(9, value.getCompanyAddress());
        statement.bindString(10, value.getContactName());
        statement.bindString(11, value.getContactPhone());
        // Time and counter values are stored as integers through bindLong, and getRecordDelay is
        // widened to long here although the read path takes it back with getInt.
        statement.bindLong(12, value.getStartTime());
        statement.bindLong(13, value.getEndTime());
        statement.bindLong(14, value.getRecordInterval());
        statement.bindLong(15, value.getRecordCount());
        statement.bindLong(16, value.getRecordDuration());
        statement.bindLong(17, value.getRecordDelay());
        // Temperature, humidity and battery figures are bound as REAL values and read back with
        // getDouble.
        statement.bindDouble(18, value.getMaxTemp());
        statement.bindDouble(19, value.getMinTemp());
        statement.bindDouble(20, value.getExpMax());
        statement.bindDouble(21, value.getExpMin());
        statement.bindDouble(22, value.getAverage());
        statement.bindDouble(23, value.getMkt());
        statement.bindDouble(24, value.getMaxHum());
        statement.bindDouble(25, value.getMinHum());
        statement.bindDouble(26, value.getExpMaxHum());
        statement.bindDouble(27, value.getExpMinHum());
        statement.bindDouble(28, value.getAveHum());
        statement.bindString(29, value.getTempsId());
        statement.bindLong(30, value.getSaveTime());
        // Booleans are stored as 1 for true and 0 for false; the read methods turn any nonzero
        // value back into true.
        final int _tmp;
        _tmp = value.isAlarm() ? 1 : 0;
        statement.bindLong(31, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isHumidityAlarm() ? 1 : 0;
        statement.bindLong(32, _tmp_1);
        statement.bindString(33, value.getTagVersion());
        statement.bindString(34, value.getFirmware());
        statement.bindDouble(35, value.getBattery());
        // isUpload is already a number, so it is bound as given with no boolean conversion.
        statement.bindLong(36, value.isUpload());
        // id is bound last because it is the last column in the list; the query wraps this
        // parameter in nullif so a zero id is not stored as 0.
        statement.bindLong(37, value.getId());
      }

      @Override
      protected String createQuery() {
        // nullif(?, 0) yields NULL for 0 and the value itself otherwise: an order with id 0 is
        // written with a NULL id, while one with id 42 is written with 42. If a row conflicts on a
        // unique or primary key, OR REPLACE deletes the old row and inserts this one.
        return "INSERT OR REPLACE INTO `receiveOrderTable` (`orderNum`,`orderId`,`goodsName`,`goodsType`,`mac`,`secNum`,`trayNumber`,`companyName`,`companyAddress`,`contactName`,`contactPhone`,`startTime`,`endTime`,`recordInterval`,`recordCount`,`recordDuration`,`recordDelay`,`maxTemp`,`minTemp`,`expMax`,`expMin`,`average`,`mkt`,`maxHum`,`minHum`,`expMaxHum`,`expMinHum`,`aveHum`,`tempsId`,`saveTime`,`isAlarm`,`isHumidityAlarm`,`tagVersion`,`firmware`,`battery`,`isUpload`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }
    };
    this.__insertionAdapterOfDBTemperature = new EntityInsertionAdapter<DBTemperature>(__db) {
      @Override
      protected void bind(SupportSQLiteStatement statement, DBTemperature value) {
        // Only humAlarmJson is checked for null; tempsId and the two blobs are bound directly.
        statement.bindString(1, value.getTempsId());
        statement.bindLong(2, value.getSaveTime());
        statement.bindBlob(3, value.getTemperatureList());
        statement.bindBlob(4, value.getAlarmList());
        // A null humAlarmJson becomes SQL NULL, and getTemperature and the fetch helper turn NULL
        // back into null when reading.
        if (value.getHumAlarmJson() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getHumAlarmJson());
        }
      }

      @Override
      protected String createQuery() {
        // OR IGNORE keeps an existing record untouched when a new one conflicts with it, so
        // inserting the same temperature record twice leaves the first copy.
        return "INSERT OR IGNORE INTO `temperaturesTable` (`tempsId`,`saveTime`,`temperatureList`,`alarmList`,`humAlarmJson`) VALUES (?,?,?,?,?)";
      }
    };
    this.__preparedStmtOfDeleteOrderById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on orderId, not on id, so every row sharing that orderId is removed.
        final String _query = "DELETE FROM receiveOrderTable WHERE orderId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates every row with the given orderId; the placeholder order here fixes the bind
        // order in updateIsUpload.
        final String _query = "UPDATE receiveOrderTable SET isUpload = ? WHERE orderId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM receiveOrderTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTemperature = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM temperaturesTable";
        return _query;
      }
    };
  }

  // Inserts or replaces all orders in the list as one unit: either every row is written or, if any
  // insert throws, none are.
  @Override
  public Object insertOrder(final List<DBReceiveOrder> orderList,
      Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable as a transaction-bound operation on its
    // transaction executor; the callable still opens the transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction wraps the whole list, so a failure on the third of five orders rolls
        // back the first two as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDBReceiveOrder.insert(orderList);
          // Room's endTransaction commits only if this flag was set; an exception skips it and the
          // finally block rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts the whole list in one transaction; rows that conflict with existing records are
  // skipped one by one and do not fail the batch.
  @Override
  public Object insertTemperature(final List<DBTemperature> temperatureList,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // With OR IGNORE a conflicting row adds nothing, so the call can succeed even when
          // nothing new is stored.
          __insertionAdapterOfDBTemperature.insert(temperatureList);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes every order row whose orderId matches; temperature rows are left in place.
  @Override
  public Object deleteOrderById(final long orderId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Borrows the shared compiled statement; the outer finally returns it even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrderById.acquire();
        int _argIndex = 1;
        // The argument is bound before the transaction begins; binding does not touch the
        // database, so its order relative to beginTransaction does not matter.
        _stmt.bindLong(_argIndex, orderId);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is ignored, so deleting an orderId that does not exist
            // completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release must come after endTransaction and on every path, otherwise the shared
          // statement stays locked for later callers.
          __preparedStmtOfDeleteOrderById.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets isUpload for all rows with one orderId, using the shared two-parameter statement.
  @Override
  public Object updateIsUpload(final long orderId, final int isUpload,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsUpload.acquire();
        int _argIndex = 1;
        // Index 1 is the SET value and index 2 the WHERE value, matching the placeholder order in
        // the shared query; swapping them would write the orderId into isUpload.
        _stmt.bindLong(_argIndex, isUpload);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, orderId);
        try {
          __db.beginTransaction();
          try {
            // A missing orderId updates zero rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateIsUpload.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties receiveOrderTable in one statement inside a transaction.
  @Override
  public Object deleteAllOrder(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrder.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllOrder.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties temperaturesTable only; orders that kept their tempsId then find no partner, and the
  // inner join in getOrderWithTemperature drops them.
  @Override
  public Object deleteAllTemperature(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTemperature.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllTemperature.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns each order with the given tempsId paired with its temperature record, in two steps:
  // the join selects the order rows, then the fetch helper loads the DBTemperature for each
  // distinct tempsId.
  @Override
  public Object getOrderWithTemperature(final String tempsId,
      Continuation<? super List<DBOrderWithTemperature>> continuation) {
    // The INNER JOIN keeps only orders that have a temperature row with the same tempsId; an order
    // without one is left out of the result rather than returned with a null partner.
    final String _sql = "\n"
            + "        SELECT * FROM receiveOrderTable\n"
            + "        INNER JOIN temperaturesTable ON receiveOrderTable.tempsId = temperaturesTable.tempsId\n"
            + "        WHERE receiveOrderTable.tempsId = ?\n"
            + "    ";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; it is released
    // in the inner finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tempsId);
    // The signal lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike the other reads, this one runs as a transaction because it issues two queries that
    // should see the same data.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DBOrderWithTemperature>>() {
      @Override
      public List<DBOrderWithTemperature> call() throws Exception {
        // The join and the follow-up temperature lookup both run inside this transaction, so a
        // write from elsewhere cannot be committed between them.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column indexes are resolved once by name before the loop; getColumnIndexOrThrow
            // fails at once if the table lacks one of these columns.
            final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
            final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsName");
            final int _cursorIndexOfGoodsType = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsType");
            final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
            final int _cursorIndexOfSecNum = CursorUtil.getColumnIndexOrThrow(_cursor, "secNum");
            final int _cursorIndexOfTrayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trayNumber");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
            final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddress");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "recordInterval");
            final int _cursorIndexOfRecordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recordCount");
            final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDuration");
            final int _cursorIndexOfRecordDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDelay");
            final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
            final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
            final int _cursorIndexOfExpMax = CursorUtil.getColumnIndexOrThrow(_cursor, "expMax");
            final int _cursorIndexOfExpMin = CursorUtil.getColumnIndexOrThrow(_cursor, "expMin");
            final int _cursorIndexOfAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "average");
            final int _cursorIndexOfMkt = CursorUtil.getColumnIndexOrThrow(_cursor, "mkt");
            final int _cursorIndexOfMaxHum = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHum");
            final int _cursorIndexOfMinHum = CursorUtil.getColumnIndexOrThrow(_cursor, "minHum");
            final int _cursorIndexOfExpMaxHum = CursorUtil.getColumnIndexOrThrow(_cursor, "expMaxHum");
            final int _cursorIndexOfExpMinHum = CursorUtil.getColumnIndexOrThrow(_cursor, "expMinHum");
            final int _cursorIndexOfAveHum = CursorUtil.getColumnIndexOrThrow(_cursor, "aveHum");
            final int _cursorIndexOfTempsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempsId");
            final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
            final int _cursorIndexOfIsAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarm");
            final int _cursorIndexOfIsHumidityAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isHumidityAlarm");
            final int _cursorIndexOfTagVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tagVersion");
            final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
            final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
            final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Keys are the distinct tempsId values and values start as null; two orders sharing
            // one tempsId add a single key, so that record is fetched once.
            final ArrayMap<String, DBTemperature> _collectionTemperature = new ArrayMap<String, DBTemperature>();
            // First pass over the cursor: it only collects keys and builds no objects.
            while (_cursor.moveToNext()) {
              _collectionTemperature.put(_cursor.getString(_cursorIndexOfTempsId), null);
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // one; without it the second loop would see no rows and return an empty list.
            _cursor.moveToPosition(-1);
            // Fills the map values in place; keys with no matching temperature row keep null.
            __fetchRelationshiptemperaturesTableAscomBriberenColdchainDatabaseDBTemperature(_collectionTemperature);
            // The cursor's row count is used as the initial capacity, since each row becomes one
            // result entry.
            final List<DBOrderWithTemperature> _result = new ArrayList<DBOrderWithTemperature>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DBReceiveOrder _tmpDBReceiveOrder;
              final String _tmpOrderNum;
              _tmpOrderNum = _cursor.getString(_cursorIndexOfOrderNum);
              final long _tmpOrderId;
              _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
              final String _tmpGoodsName;
              _tmpGoodsName = _cursor.getString(_cursorIndexOfGoodsName);
              final String _tmpGoodsType;
              _tmpGoodsType = _cursor.getString(_cursorIndexOfGoodsType);
              final String _tmpMac;
              _tmpMac = _cursor.getString(_cursorIndexOfMac);
              final String _tmpSecNum;
              _tmpSecNum = _cursor.getString(_cursorIndexOfSecNum);
              final String _tmpTrayNumber;
              _tmpTrayNumber = _cursor.getString(_cursorIndexOfTrayNumber);
              final String _tmpCompanyName;
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              final String _tmpCompanyAddress;
              _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
              final String _tmpContactName;
              _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
              final String _tmpContactPhone;
              _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
              final long _tmpStartTime;
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
              final long _tmpEndTime;
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
              final long _tmpRecordInterval;
              _tmpRecordInterval = _cursor.getLong(_cursorIndexOfRecordInterval);
              final long _tmpRecordCount;
              _tmpRecordCount = _cursor.getLong(_cursorIndexOfRecordCount);
              final long _tmpRecordDuration;
              _tmpRecordDuration = _cursor.getLong(_cursorIndexOfRecordDuration);
              final int _tmpRecordDelay;
              _tmpRecordDelay = _cursor.getInt(_cursorIndexOfRecordDelay);
              final double _tmpMaxTemp;
              _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
              final double _tmpMinTemp;
              _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
              final double _tmpExpMax;
              _tmpExpMax = _cursor.getDouble(_cursorIndexOfExpMax);
              final double _tmpExpMin;
              _tmpExpMin = _cursor.getDouble(_cursorIndexOfExpMin);
              final double _tmpAverage;
              _tmpAverage = _cursor.getDouble(_cursorIndexOfAverage);
              final double _tmpMkt;
              _tmpMkt = _cursor.getDouble(_cursorIndexOfMkt);
              final double _tmpMaxHum;
              _tmpMaxHum = _cursor.getDouble(_cursorIndexOfMaxHum);
              final double _tmpMinHum;
              _tmpMinHum = _cursor.getDouble(_cursorIndexOfMinHum);
              final double _tmpExpMaxHum;
              _tmpExpMaxHum = _cursor.getDouble(_cursorIndexOfExpMaxHum);
              final double _tmpExpMinHum;
              _tmpExpMinHum = _cursor.getDouble(_cursorIndexOfExpMinHum);
              final double _tmpAveHum;
              _tmpAveHum = _cursor.getDouble(_cursorIndexOfAveHum);
              final String _tmpTempsId;
              _tmpTempsId = _cursor.getString(_cursorIndexOfTempsId);
              final long _tmpSaveTime;
              _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
              final boolean _tmpIsAlarm;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAlarm);
              // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
              // false.
              _tmpIsAlarm = _tmp != 0;
              final boolean _tmpIsHumidityAlarm;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsHumidityAlarm);
              _tmpIsHumidityAlarm = _tmp_1 != 0;
              final String _tmpTagVersion;
              _tmpTagVersion = _cursor.getString(_cursorIndexOfTagVersion);
              final String _tmpFirmware;
              _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
              final double _tmpBattery;
              _tmpBattery = _cursor.getDouble(_cursorIndexOfBattery);
              final int _tmpIsUpload;
              _tmpIsUpload = _cursor.getInt(_cursorIndexOfIsUpload);
              _tmpDBReceiveOrder = new DBReceiveOrder(_tmpOrderNum,_tmpOrderId,_tmpGoodsName,_tmpGoodsType,_tmpMac,_tmpSecNum,_tmpTrayNumber,_tmpCompanyName,_tmpCompanyAddress,_tmpContactName,_tmpContactPhone,_tmpStartTime,_tmpEndTime,_tmpRecordInterval,_tmpRecordCount,_tmpRecordDuration,_tmpRecordDelay,_tmpMaxTemp,_tmpMinTemp,_tmpExpMax,_tmpExpMin,_tmpAverage,_tmpMkt,_tmpMaxHum,_tmpMinHum,_tmpExpMaxHum,_tmpExpMinHum,_tmpAveHum,_tmpTempsId,_tmpSaveTime,_tmpIsAlarm,_tmpIsHumidityAlarm,_tmpTagVersion,_tmpFirmware,_tmpBattery,_tmpIsUpload);
              // id is not a constructor argument, so it is set afterwards from its own column.
              _tmpDBReceiveOrder.setId(_cursor.getLong(_cursorIndexOfId));
              final DBTemperature _tmpTemperature;
              final String _tmpKey;
              // The temperature is looked up by this row's tempsId, so orders that share a tempsId
              // receive the same DBTemperature instance from the map.
              _tmpKey = _cursor.getString(_cursorIndexOfTempsId);
              _tmpTemperature = _collectionTemperature.get(_tmpKey);
              // If the fetch helper found no row for this key, the pair is built with a null
              // temperature.
              _result.add(new DBOrderWithTemperature(_tmpDBReceiveOrder,_tmpTemperature));
            }
            // Marked successful only after every row is built; an exception while reading rolls
            // back the transaction, which only read data.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released before the transaction ends,
            // because this finally runs first.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the temperature record for one tempsId, or null when there is none; if several rows
  // match, only the first the cursor returns is used.
  @Override
  public Object getTemperature(final String tempsId,
      Continuation<? super DBTemperature> continuation) {
    final String _sql = "SELECT * FROM temperaturesTable WHERE tempsId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tempsId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs this single read outside a transaction, on Room's query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DBTemperature>() {
      @Override
      public DBTemperature call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTempsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempsId");
          final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
          final int _cursorIndexOfTemperatureList = CursorUtil.getColumnIndexOrThrow(_cursor, "temperatureList");
          final int _cursorIndexOfAlarmList = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmList");
          final int _cursorIndexOfHumAlarmJson = CursorUtil.getColumnIndexOrThrow(_cursor, "humAlarmJson");
          final DBTemperature _result;
          // moveToFirst is false on an empty cursor, which leads to the null result below.
          if (_cursor.moveToFirst()) {
            final String _tmpTempsId;
            _tmpTempsId = _cursor.getString(_cursorIndexOfTempsId);
            final long _tmpSaveTime;
            _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            final byte[] _tmpTemperatureList;
            _tmpTemperatureList = _cursor.getBlob(_cursorIndexOfTemperatureList);
            final byte[] _tmpAlarmList;
            _tmpAlarmList = _cursor.getBlob(_cursorIndexOfAlarmList);
            final String _tmpHumAlarmJson;
            // humAlarmJson may be NULL in the table, so it is checked before reading; the other
            // columns are read directly.
            if (_cursor.isNull(_cursorIndexOfHumAlarmJson)) {
              _tmpHumAlarmJson = null;
            } else {
              _tmpHumAlarmJson = _cursor.getString(_cursorIndexOfHumAlarmJson);
            }
            _result = new DBTemperature(_tmpTempsId,_tmpSaveTime,_tmpTemperatureList,_tmpAlarmList,_tmpHumAlarmJson);
          } else {
            // A tempsId with no stored record yields null, not an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Lists all orders except those whose orderNum matches the LIKE pattern, newest id first.
  @Override
  public Object getAllOrder(Continuation<? super List<DBReceiveOrder>> continuation) {
    // LIKE with % on both sides matches the pattern anywhere in orderNum, and in LIKE an
    // underscore matches any one character; ORDER BY id DESC puts the highest id first, so ids 3,
    // 1, 2 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM receiveOrderTable WHERE orderNum NOT LIKE '%_mmcTry996%' ORDER BY id DESC";
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DBReceiveOrder>>() {
      @Override
      public List<DBReceiveOrder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsName");
          final int _cursorIndexOfGoodsType = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsType");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfSecNum = CursorUtil.getColumnIndexOrThrow(_cursor, "secNum");
          final int _cursorIndexOfTrayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trayNumber");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddress");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "recordInterval");
          final int _cursorIndexOfRecordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recordCount");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDuration");
          final int _cursorIndexOfRecordDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDelay");
          final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
          final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
          final int _cursorIndexOfExpMax = CursorUtil.getColumnIndexOrThrow(_cursor, "expMax");
          final int _cursorIndexOfExpMin = CursorUtil.getColumnIndexOrThrow(_cursor, "expMin");
          final int _cursorIndexOfAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "average");
          final int _cursorIndexOfMkt = CursorUtil.getColumnIndexOrThrow(_cursor, "mkt");
          final int _cursorIndexOfMaxHum = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHum");
          final int _cursorIndexOfMinHum = CursorUtil.getColumnIndexOrThrow(_cursor, "minHum");
          final int _cursorIndexOfExpMaxHum = CursorUtil.getColumnIndexOrThrow(_cursor, "expMaxHum");
          final int _cursorIndexOfExpMinHum = CursorUtil.getColumnIndexOrThrow(_cursor, "expMinHum");
          final int _cursorIndexOfAveHum = CursorUtil.getColumnIndexOrThrow(_cursor, "aveHum");
          final int _cursorIndexOfTempsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempsId");
          final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
          final int _cursorIndexOfIsAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarm");
          final int _cursorIndexOfIsHumidityAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isHumidityAlarm");
          final int _cursorIndexOfTagVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tagVersion");
          final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
          final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized from the cursor's row count; an empty table yields an empty list,
          // never null.
          final List<DBReceiveOrder> _result = new ArrayList<DBReceiveOrder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DBReceiveOrder _item;
            final String _tmpOrderNum;
            _tmpOrderNum = _cursor.getString(_cursorIndexOfOrderNum);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final String _tmpGoodsName;
            _tmpGoodsName = _cursor.getString(_cursorIndexOfGoodsName);
            final String _tmpGoodsType;
            _tmpGoodsType = _cursor.getString(_cursorIndexOfGoodsType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final String _tmpSecNum;
            _tmpSecNum = _cursor.getString(_cursorIndexOfSecNum);
            final String _tmpTrayNumber;
            _tmpTrayNumber = _cursor.getString(_cursorIndexOfTrayNumber);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final String _tmpCompanyAddress;
            _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpRecordInterval;
            _tmpRecordInterval = _cursor.getLong(_cursorIndexOfRecordInterval);
            final long _tmpRecordCount;
            _tmpRecordCount = _cursor.getLong(_cursorIndexOfRecordCount);
            final long _tmpRecordDuration;
            _tmpRecordDuration = _cursor.getLong(_cursorIndexOfRecordDuration);
            final int _tmpRecordDelay;
            _tmpRecordDelay = _cursor.getInt(_cursorIndexOfRecordDelay);
            final double _tmpMaxTemp;
            _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
            final double _tmpMinTemp;
            _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
            final double _tmpExpMax;
            _tmpExpMax = _cursor.getDouble(_cursorIndexOfExpMax);
            final double _tmpExpMin;
            _tmpExpMin = _cursor.getDouble(_cursorIndexOfExpMin);
            final double _tmpAverage;
            _tmpAverage = _cursor.getDouble(_cursorIndexOfAverage);
            final double _tmpMkt;
            _tmpMkt = _cursor.getDouble(_cursorIndexOfMkt);
            final double _tmpMaxHum;
            _tmpMaxHum = _cursor.getDouble(_cursorIndexOfMaxHum);
            final double _tmpMinHum;
            _tmpMinHum = _cursor.getDouble(_cursorIndexOfMinHum);
            final double _tmpExpMaxHum;
            _tmpExpMaxHum = _cursor.getDouble(_cursorIndexOfExpMaxHum);
            final double _tmpExpMinHum;
            _tmpExpMinHum = _cursor.getDouble(_cursorIndexOfExpMinHum);
            final double _tmpAveHum;
            _tmpAveHum = _cursor.getDouble(_cursorIndexOfAveHum);
            final String _tmpTempsId;
            _tmpTempsId = _cursor.getString(_cursorIndexOfTempsId);
            final long _tmpSaveTime;
            _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            final boolean _tmpIsAlarm;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAlarm);
            _tmpIsAlarm = _tmp != 0;
            final boolean _tmpIsHumidityAlarm;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHumidityAlarm);
            _tmpIsHumidityAlarm = _tmp_1 != 0;
            final String _tmpTagVersion;
            _tmpTagVersion = _cursor.getString(_cursorIndexOfTagVersion);
            final String _tmpFirmware;
            _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
            final double _tmpBattery;
            _tmpBattery = _cursor.getDouble(_cursorIndexOfBattery);
            final int _tmpIsUpload;
            _tmpIsUpload = _cursor.getInt(_cursorIndexOfIsUpload);
            _item = new DBReceiveOrder(_tmpOrderNum,_tmpOrderId,_tmpGoodsName,_tmpGoodsType,_tmpMac,_tmpSecNum,_tmpTrayNumber,_tmpCompanyName,_tmpCompanyAddress,_tmpContactName,_tmpContactPhone,_tmpStartTime,_tmpEndTime,_tmpRecordInterval,_tmpRecordCount,_tmpRecordDuration,_tmpRecordDelay,_tmpMaxTemp,_tmpMinTemp,_tmpExpMax,_tmpExpMin,_tmpAverage,_tmpMkt,_tmpMaxHum,_tmpMinHum,_tmpExpMaxHum,_tmpExpMinHum,_tmpAveHum,_tmpTempsId,_tmpSaveTime,_tmpIsAlarm,_tmpIsHumidityAlarm,_tmpTagVersion,_tmpFirmware,_tmpBattery,_tmpIsUpload);
            // id is set after construction, as in the other readers, because the constructor does
            // not take it.
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the order with this orderId, or null if none exists; when several rows share the
  // orderId, only the first the cursor returns is used.
  @Override
  public Object getOrderById(final long orderId, Continuation<? super DBReceiveOrder> continuation) {
    final String _sql = "SELECT * FROM receiveOrderTable WHERE orderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DBReceiveOrder>() {
      @Override
      public DBReceiveOrder call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfGoodsName = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsName");
          final int _cursorIndexOfGoodsType = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsType");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfSecNum = CursorUtil.getColumnIndexOrThrow(_cursor, "secNum");
          final int _cursorIndexOfTrayNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "trayNumber");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "companyAddress");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfRecordInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "recordInterval");
          final int _cursorIndexOfRecordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recordCount");
          final int _cursorIndexOfRecordDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDuration");
          final int _cursorIndexOfRecordDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDelay");
          final int _cursorIndexOfMaxTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "maxTemp");
          final int _cursorIndexOfMinTemp = CursorUtil.getColumnIndexOrThrow(_cursor, "minTemp");
          final int _cursorIndexOfExpMax = CursorUtil.getColumnIndexOrThrow(_cursor, "expMax");
          final int _cursorIndexOfExpMin = CursorUtil.getColumnIndexOrThrow(_cursor, "expMin");
          final int _cursorIndexOfAverage = CursorUtil.getColumnIndexOrThrow(_cursor, "average");
          final int _cursorIndexOfMkt = CursorUtil.getColumnIndexOrThrow(_cursor, "mkt");
          final int _cursorIndexOfMaxHum = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHum");
          final int _cursorIndexOfMinHum = CursorUtil.getColumnIndexOrThrow(_cursor, "minHum");
          final int _cursorIndexOfExpMaxHum = CursorUtil.getColumnIndexOrThrow(_cursor, "expMaxHum");
          final int _cursorIndexOfExpMinHum = CursorUtil.getColumnIndexOrThrow(_cursor, "expMinHum");
          final int _cursorIndexOfAveHum = CursorUtil.getColumnIndexOrThrow(_cursor, "aveHum");
          final int _cursorIndexOfTempsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tempsId");
          final int _cursorIndexOfSaveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "saveTime");
          final int _cursorIndexOfIsAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlarm");
          final int _cursorIndexOfIsHumidityAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "isHumidityAlarm");
          final int _cursorIndexOfTagVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "tagVersion");
          final int _cursorIndexOfFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "firmware");
          final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
          final int _cursorIndexOfIsUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DBReceiveOrder _result;
          // Reads at most one row; a missing orderId goes to the else branch.
          if (_cursor.moveToFirst()) {
            final String _tmpOrderNum;
            _tmpOrderNum = _cursor.getString(_cursorIndexOfOrderNum);
            final long _tmpOrderId;
            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
            final String _tmpGoodsName;
            _tmpGoodsName = _cursor.getString(_cursorIndexOfGoodsName);
            final String _tmpGoodsType;
            _tmpGoodsType = _cursor.getString(_cursorIndexOfGoodsType);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final String _tmpSecNum;
            _tmpSecNum = _cursor.getString(_cursorIndexOfSecNum);
            final String _tmpTrayNumber;
            _tmpTrayNumber = _cursor.getString(_cursorIndexOfTrayNumber);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final String _tmpCompanyAddress;
            _tmpCompanyAddress = _cursor.getString(_cursorIndexOfCompanyAddress);
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpRecordInterval;
            _tmpRecordInterval = _cursor.getLong(_cursorIndexOfRecordInterval);
            final long _tmpRecordCount;
            _tmpRecordCount = _cursor.getLong(_cursorIndexOfRecordCount);
            final long _tmpRecordDuration;
            _tmpRecordDuration = _cursor.getLong(_cursorIndexOfRecordDuration);
            final int _tmpRecordDelay;
            _tmpRecordDelay = _cursor.getInt(_cursorIndexOfRecordDelay);
            final double _tmpMaxTemp;
            _tmpMaxTemp = _cursor.getDouble(_cursorIndexOfMaxTemp);
            final double _tmpMinTemp;
            _tmpMinTemp = _cursor.getDouble(_cursorIndexOfMinTemp);
            final double _tmpExpMax;
            _tmpExpMax = _cursor.getDouble(_cursorIndexOfExpMax);
            final double _tmpExpMin;
            _tmpExpMin = _cursor.getDouble(_cursorIndexOfExpMin);
            final double _tmpAverage;
            _tmpAverage = _cursor.getDouble(_cursorIndexOfAverage);
            final double _tmpMkt;
            _tmpMkt = _cursor.getDouble(_cursorIndexOfMkt);
            final double _tmpMaxHum;
            _tmpMaxHum = _cursor.getDouble(_cursorIndexOfMaxHum);
            final double _tmpMinHum;
            _tmpMinHum = _cursor.getDouble(_cursorIndexOfMinHum);
            final double _tmpExpMaxHum;
            _tmpExpMaxHum = _cursor.getDouble(_cursorIndexOfExpMaxHum);
            final double _tmpExpMinHum;
            _tmpExpMinHum = _cursor.getDouble(_cursorIndexOfExpMinHum);
            final double _tmpAveHum;
            _tmpAveHum = _cursor.getDouble(_cursorIndexOfAveHum);
            final String _tmpTempsId;
            _tmpTempsId = _cursor.getString(_cursorIndexOfTempsId);
            final long _tmpSaveTime;
            _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
            final boolean _tmpIsAlarm;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAlarm);
            _tmpIsAlarm = _tmp != 0;
            final boolean _tmpIsHumidityAlarm;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHumidityAlarm);
            _tmpIsHumidityAlarm = _tmp_1 != 0;
            final String _tmpTagVersion;
            _tmpTagVersion = _cursor.getString(_cursorIndexOfTagVersion);
            final String _tmpFirmware;
            _tmpFirmware = _cursor.getString(_cursorIndexOfFirmware);
            final double _tmpBattery;
            _tmpBattery = _cursor.getDouble(_cursorIndexOfBattery);
            final int _tmpIsUpload;
            _tmpIsUpload = _cursor.getInt(_cursorIndexOfIsUpload);
            _result = new DBReceiveOrder(_tmpOrderNum,_tmpOrderId,_tmpGoodsName,_tmpGoodsType,_tmpMac,_tmpSecNum,_tmpTrayNumber,_tmpCompanyName,_tmpCompanyAddress,_tmpContactName,_tmpContactPhone,_tmpStartTime,_tmpEndTime,_tmpRecordInterval,_tmpRecordCount,_tmpRecordDuration,_tmpRecordDelay,_tmpMaxTemp,_tmpMinTemp,_tmpExpMax,_tmpExpMin,_tmpAverage,_tmpMkt,_tmpMaxHum,_tmpMinHum,_tmpExpMaxHum,_tmpExpMinHum,_tmpAveHum,_tmpTempsId,_tmpSaveTime,_tmpIsAlarm,_tmpIsHumidityAlarm,_tmpTagVersion,_tmpFirmware,_tmpBattery,_tmpIsUpload);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            // A missing orderId yields null instead of throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Sets isUpload for every order whose orderId is in the list, with one UPDATE whose IN list has
  // one placeholder per id.
  @Override
  public Object updateIsUpload(final List<Long> orderIds, final int isUpload,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is built per call because the number of placeholders depends on how many ids are
        // passed.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE receiveOrderTable SET isUpload = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE orderId IN (");
        final int _inputSize = orderIds.size();
        // appendPlaceholders writes one ? per id, separated by commas: for [7, 9] the statement
        // becomes UPDATE receiveOrderTable SET isUpload = ? WHERE orderId IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh each call rather than taken from a shared statement, since its text
        // changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // isUpload fills placeholder 1 and the ids fill 2 onward in list order: for [7, 9] index 2
        // gets 7 and index 3 gets 9.
        _stmt.bindLong(_argIndex, isUpload);
        _argIndex = 2;
        for (long _item : orderIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction starts; only the execute step
        // runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // An empty list means none of these queries needs a type converter; the blob and JSON columns
  // are handled with plain byte arrays and strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map in place: for each tempsId key it loads the matching temperaturesTable row and
  // stores it as that key's value. It opens no transaction of its own and runs inside the
  // caller's.
  private void __fetchRelationshiptemperaturesTableAscomBriberenColdchainDatabaseDBTemperature(
      final ArrayMap<String, DBTemperature> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to fetch; returning here also avoids building an SQL IN list
    // with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More keys than RoomDatabase.MAX_BIND_PARAMETER_CNT would exceed the number of parameters one
    // statement may bind, so recursiveFetchArrayMap splits the map into smaller maps, calls this
    // method on each, and merges the loaded values back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiptemperaturesTableAscomBriberenColdchainDatabaseDBTemperature(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are listed explicitly in this order so the fixed indexes 0 to 4 below match them
    // without a lookup by name.
    _stringBuilder.append("SELECT `tempsId`,`saveTime`,`temperatureList`,`alarmList`,`humAlarmJson` FROM `temperaturesTable` WHERE `tempsId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only source of parameters, so the count equals the number of keys; three
    // keys give IN (?,?,?) and three bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Plain query without a cancellation signal; the caller's transaction and executor apply here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent; in that case
      // every value in the map stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "tempsId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the SELECT list above; changing the column order there requires
      // changing these numbers too.
      final int _cursorIndexOfTempsId = 0;
      final int _cursorIndexOfSaveTime = 1;
      final int _cursorIndexOfTemperatureList = 2;
      final int _cursorIndexOfAlarmList = 3;
      final int _cursorIndexOfHumAlarmJson = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose tempsId is a key of this map are stored; when the map is one chunk of a
        // larger batch, that chunk's keys are the ones checked.
        if (_map.containsKey(_tmpKey)) {
          final DBTemperature _item_1;
          final String _tmpTempsId;
          _tmpTempsId = _cursor.getString(_cursorIndexOfTempsId);
          final long _tmpSaveTime;
          _tmpSaveTime = _cursor.getLong(_cursorIndexOfSaveTime);
          final byte[] _tmpTemperatureList;
          _tmpTemperatureList = _cursor.getBlob(_cursorIndexOfTemperatureList);
          final byte[] _tmpAlarmList;
          _tmpAlarmList = _cursor.getBlob(_cursorIndexOfAlarmList);
          final String _tmpHumAlarmJson;
          if (_cursor.isNull(_cursorIndexOfHumAlarmJson)) {
            _tmpHumAlarmJson = null;
          } else {
            _tmpHumAlarmJson = _cursor.getString(_cursorIndexOfHumAlarmJson);
          }
          _item_1 = new DBTemperature(_tmpTempsId,_tmpSaveTime,_tmpTemperatureList,_tmpAlarmList,_tmpHumAlarmJson);
          // Writing the value into the map is what the caller later reads by key; if two rows
          // share a tempsId, the row read last wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when the key column is
      // missing.
      _cursor.close();
    }
  }
}
