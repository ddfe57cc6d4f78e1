package unnamed

class ChangeTwoFaAnsModule {

    fun createChangeTwoFaAnsViewModel(
            dataManager: DataManager,
            schedulerProvider: SchedulerProvider
    ): TwoFactorPresenter {
        return TwoFactorPresenter(dataManager, schedulerProvider)
    }

    /**
     * The factory wraps the given presenter rather than building a new one.
     */
    fun createChangeTwoFaAnsFactory(changeTwoFaAnsViewModel: TwoFactorPresenter): zf.b = ViewModelFactory(changeTwoFaAnsViewModel)

}
