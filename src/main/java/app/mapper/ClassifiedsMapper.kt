/*
 * Maps a job link DTO into ClassifiedJob, returning null unless company, profession, city,
 * availability and salary are all present; a salary itself needs a currency, and its period falls
 * back to NONE.
 */
package app.mapper

import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiAvailabilityDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiCurrencyDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiLinkItemDto
import com.vk.api.generated.classifieds.dto.ClassifiedsWorkiSalaryDto
import com.vk.dto.common.Availability
import com.vk.dto.common.ClassifiedJob
import com.vk.dto.common.Currency
import com.vk.dto.common.Salary
import com.vk.dto.common.SalaryPeriod

class ClassifiedsMapper {

    fun mapClassifiedJob(dto: ClassifiedsWorkiLinkItemDto?): ClassifiedJob? = dto?.let {
        // return null inside the inline let exits mapClassifiedJob itself, so any missing required
        // field drops the whole job; summary, description and link hold company, profession and
        // city.
        val summary = dto.company ?: return null
        val description = dto.profession ?: return null
        val link = dto.city ?: return null
        ClassifiedJob(
            company = summary,
            profession = description,
            city = link,
            distance = dto.distance,
            availability = mapAvailability(dto.availability) ?: return null,
            salary = mapSalary(dto.salary) ?: return null,
            null,
            null
        )
    }

    /**
     * Missing bounds become 0.0, e.g. only from 50000 gives from 50000.0 and to 0.0; a missing
     * currency makes the whole salary null.
     */
    fun mapSalary(dto: ClassifiedsWorkiSalaryDto?): Salary? = dto?.let {
        Salary(
            from = dto.from?.toDouble() ?: 0.0,
            to = dto.to?.toDouble() ?: 0.0,
            currency = mapCurrency(dto.currency) ?: return null,
            period = mapSalaryPeriod(dto.period)
        )
    }

    /**
     * Null or any other period value maps to NONE.
     */
    fun mapSalaryPeriod(dto: ClassifiedsWorkiSalaryDto.PeriodDto?) = when (dto) {
        ClassifiedsWorkiSalaryDto.PeriodDto.MONTHLY -> SalaryPeriod.MONTHLY
        ClassifiedsWorkiSalaryDto.PeriodDto.DAILY -> SalaryPeriod.DAILY
        ClassifiedsWorkiSalaryDto.PeriodDto.HOURLY -> SalaryPeriod.HOURLY
        else -> SalaryPeriod.NONE
    }

    fun mapAvailability(dto: ClassifiedsWorkiAvailabilityDto?) = dto?.let {
        Availability(
            remote = dto.remote,
            noExperience = dto.noExperience,
            partTime = dto.partTime,
            watch = dto.watch
        )
    }

    /**
     * A missing name or title becomes an empty string; the id is copied as is.
     */
    fun mapCurrency(dto: ClassifiedsWorkiCurrencyDto?) = dto?.let {
        Currency(
            currencyId = dto.id,
            currencyName = dto.name.orEmpty(),
            title = dto.title.orEmpty()
        )
    }
}
