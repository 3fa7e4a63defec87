/*
 * Room DAO for the SMS log table: it inserts, deletes and updates whole rows, sets single flags by
 * LogId, and selects rows by the flag combinations that mark each sending stage, plus an age
 * query. Room refuses queries on the main thread by default, so callers such as SmsSenderService
 * run these methods on a worker thread.
 */
package jaldanex.sms.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserGatewaySentLogModelDao {
    @Insert
    void insertItem(UserGatewaySentLogModel item);

    @Insert
    void insertList(List<UserGatewaySentLogModel> list);

    @Insert
    void insertArray(UserGatewaySentLogModel... list);

    @Delete
    void delete(UserGatewaySentLogModel model);

    @Delete
    void delete(List<UserGatewaySentLogModel> list);

    @Update
    void update(UserGatewaySentLogModel model);

    @Update
    void update(List<UserGatewaySentLogModel> list);

    @Query("UPDATE UserGatewaySentLogModel SET isResend = :isResend WHERE LogId = :logId")
    void updateIsResend(long logId, boolean isResend);

    /**
     * There is no WHERE clause, so this sets the flag on every row in the table.
     */
    @Query("UPDATE UserGatewaySentLogModel SET isResend = :isResend")
    void updateIsResend(boolean isResend);

    @Query("UPDATE UserGatewaySentLogModel SET isSend = :isSend WHERE LogId = :logId")
    void updateIsSend(long logId, boolean isSend);

    /**
     * Returns the number of rows changed, so 0 means no row has that LogId.
     */
    @Query("UPDATE UserGatewaySentLogModel SET isSuccess = :isSend WHERE LogId = :logId")
    int updateIsSendSuccess(long logId, boolean isSend);

    @Query("UPDATE UserGatewaySentLogModel SET isUpdateToServer = :isUpdateToSever WHERE LogId = :logId")
    int updateIsUpdateToServer(long logId, boolean isUpdateToSever);

    @Query("SELECT * FROM UserGatewaySentLogModel")
    List<UserGatewaySentLogModel> getAll();

    @Query("SELECT * FROM UserGatewaySentLogModel WHERE isResend = :isResend AND isSuccess = :isSuccess")
    List<UserGatewaySentLogModel> getAllResend(boolean isResend, boolean isSuccess);

    @Query("SELECT * FROM UserGatewaySentLogModel WHERE isSuccess = :isSuccess")
    List<UserGatewaySentLogModel> getAllIsSendSuccess(boolean isSuccess);

    /**
     * Rows that were never attempted; a normal sending run takes its queue from here.
     */
    @Query("SELECT * FROM UserGatewaySentLogModel WHERE isSend = 0 AND isSuccess = 0")
    List<UserGatewaySentLogModel> getAllMessageNeedSend();

    /**
     * Rows that were attempted but did not succeed.
     */
    @Query("SELECT * FROM UserGatewaySentLogModel WHERE isSend = 1 AND isSuccess = 0")
    List<UserGatewaySentLogModel> getAllMessageSendError();

    @Query("SELECT * FROM UserGatewaySentLogModel WHERE isSuccess = :isSuccess AND isUpdateToServer = :isUpdateToServer")
    List<UserGatewaySentLogModel> getAllSendSuccessButNotUpdloaded(boolean isSuccess, boolean isUpdateToServer);

    /**
     * julianday gives fractional days: with days 3, a row inserted three days and one hour before
     * todayString differs by about 3.04 and is returned, while one at 2.9 days is not.
     */
    @Query("SELECT * FROM UserGatewaySentLogModel WHERE (julianday(:todayString) - julianday(InsertDate)) >= :days")
    List<UserGatewaySentLogModel> getAllOverDay(String todayString, int days);

    /**
     * Room returns null when no row matches.
     */
    @Query("SELECT * FROM UserGatewaySentLogModel WHERE LogId = :logId LIMIT 1")
    UserGatewaySentLogModel findByLogId(long logId);
}
