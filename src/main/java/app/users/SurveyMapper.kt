/*
 * Builds SurveyData from the survey data response, passing its b() value first and a() second.
 */
package app.users

import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import survey.SurveyData

class SurveyMapper {
    
    fun mapSurveyData(dto: SurveyGetSurveyDataResponseDto): SurveyData {
        return SurveyData(
            dto.b(),
            dto.a(),
        )
    }
}
