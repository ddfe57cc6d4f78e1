package unnamed

/**
 * Access to stored script groups and their names. Most reads take isCommon to choose which set of
 * groups they cover.
 */
interface ScriptRepository {
    fun getScripts(forceUpdate: Boolean, isCommon: Boolean): ao4<List<GroupEntity>>

    fun observeScripts(isCommon: Boolean): ao4<List<GroupEntity>>

    fun observeScriptsFlowable(isCommon: Boolean): pn4<List<GroupEntity>>

    fun observeScriptSummaries(isCommon: Boolean): pn4<List<GroupNameEntity>>

    fun getScript(taskId: String, forceUpdate: Boolean, isCommon: Boolean): ao4<GroupEntity>

    fun saveScript(task: GroupEntity)

    /**
     * Renames by the current name rather than by id.
     */
    fun updateScriptName(oldName:String, newName: String)

    fun deleteScript(taskId: String)

    fun clearScripts()

    fun searchScripts(query: String): ao4<List<GroupEntity>>

    fun setLoading(isLoading: Boolean)

    fun scheduleRefresh(schedule: Boolean, delay: Long)

}
