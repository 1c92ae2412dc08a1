/*
 * Copies status, reason and suggestions from an email creation response into the domain model.
 */
package app.users

import com.vk.api.generated.email.dto.EmailCreationResponseDto
import email.EmailCreationResponse

class EmailMapper {
    
    fun mapEmailCreation(dto: EmailCreationResponseDto) = EmailCreationResponse(
        dto.status,
        dto.reason,
        dto.suggestions,
    )
}
