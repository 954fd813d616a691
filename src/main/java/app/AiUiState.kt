package app

/** The plan (purchase) state the settings card shows: [paid] once the plan is active. */
data class AiUiState(val paid: Boolean = false, val purchasing: Boolean = false)
