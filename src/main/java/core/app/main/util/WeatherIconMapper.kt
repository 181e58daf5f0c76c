package core.app.main.util

/**
 * Translates QWeather condition codes into the small effect codes that the weather screen draws.
 * The first matching branch wins, so 309 and 313 to 315 hit the explicit lists before the 307..318
 * range: 313 gives 4, not 42.
 */
object WeatherIconMapper {
    /**
     * QWeather icon code to the effect code WeatherFragment draws: 1 clear, 2 cloudy or overcast,
     * 3 fog, haze or dust, 40 / 4 / 42 light / moderate / heavy rain, 5 thunder, 6 snow or sleet,
     * 61 heavy snow; 0 (no effect, default background) for hot, cold and unknown.
     */
    @JvmStatic
    fun toIconCode(code: Int) = when (code) {
        100, 150 -> 1
        in 101..104, in 151..154 -> 2
        in 500..515 -> 3
        in 302..304 -> 5
        300, 305, 309, 314, 350, 399 -> 40
        301, 306, 313, 315, 351 -> 4
        in 307..318 -> 42
        402, 403, 409, 410 -> 61
        in 400..499 -> 6
        else -> 0
    }
}
